package com.TorriRo;

public class Mobile extends ServiceScreen {
}
