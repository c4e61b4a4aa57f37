/*
 * Member pre-validation screen, built wholly on ServiceScreen with nothing added.
 */
package com.TorriRo.MemberRegistration;

import com.TorriRo.ServiceScreen;

public class PreValidation extends ServiceScreen {
}
