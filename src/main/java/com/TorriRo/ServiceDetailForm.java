/*
 * Inherits everything from ServiceScreen: its title and string extras shown.
 */
package com.TorriRo;

public class ServiceDetailForm extends ServiceScreen {
}
