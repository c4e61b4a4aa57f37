package com.studio.eKYC.FinoAEPS;

/** Receipt of a withdrawal made in FinoCashWithdrawal: the same extras and receipt as FinoAePSTransactionStatus. */
public class FinoCashWithdrawStatus extends FinoAePSTransactionStatus {
}
