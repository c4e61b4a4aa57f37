package com.TorriRo;
public class TaxWebView extends android.app.Activity {}
