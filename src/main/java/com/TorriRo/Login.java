package com.TorriRo;
public class Login extends android.app.Activity {}
