/*
 * Adds nothing of its own; all of its behaviour comes from ServiceScreen.
 */
package com.TorriRo.FinoAePS;

import com.TorriRo.ServiceScreen;

public class AepsMainFino extends ServiceScreen {
}
