/*
 * Wires the receipt activity's view fields to views in its inflated layout and clears them again
 * on unbind. The constructor fills every annotated field from a source view. unbind nulls the same
 * fields and can run only once per binding.
 */
package com.TorriRo.mPOSCredo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TorriRo.R;

public class mPOSHistoryReceipt_ViewBinding implements Unbinder
{
    /**
     * Held only so unbind can reach the activity. It is set to null on unbind, which marks the
     * binding as cleared.
     */
    private mPOSHistoryReceipt target;

    public mPOSHistoryReceipt_ViewBinding(mPOSHistoryReceipt target)
    {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public mPOSHistoryReceipt_ViewBinding(mPOSHistoryReceipt target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the source view or has another
        // type, so a layout change without a matching id breaks binding at startup. cardtype and
        // surcharge are not bound here.
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
        target.resstatus = Utils.findRequiredViewAsType(source, R.id.resstatus, "field 'resstatus'", TextView.class);
        target.datetime = Utils.findRequiredViewAsType(source, R.id.datetime, "field 'datetime'", TextView.class);
        target.imageresponse = Utils.findRequiredViewAsType(source, R.id.imageresponse, "field 'imageresponse'", ImageView.class);
        target.transstatus = Utils.findRequiredViewAsType(source, R.id.transstatus, "field 'transstatus'", TextView.class);
        target.transid = Utils.findRequiredViewAsType(source, R.id.transid, "field 'transid'", TextView.class);
        target.accoradharno = Utils.findRequiredViewAsType(source, R.id.accoradharno, "field 'accoradharno'", TextView.class);
        target.accountno = Utils.findRequiredViewAsType(source, R.id.accountno, "field 'accountno'", TextView.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
        target.availbal = Utils.findRequiredViewAsType(source, R.id.availbal, "field 'availbal'", TextView.class);
        target.rrnno = Utils.findRequiredViewAsType(source, R.id.rrnno, "field 'rrnno'", TextView.class);
        target.agentcode = Utils.findRequiredViewAsType(source, R.id.agentcode, "field 'agentcode'", TextView.class);
        target.done = Utils.findRequiredViewAsType(source, R.id.done, "field 'done'", Button.class);
        target.bankname = Utils.findRequiredViewAsType(source, R.id.bankname, "field 'bankname'", TextView.class);
        target.linearbank = Utils.findRequiredViewAsType(source, R.id.linearbank, "field 'linearbank'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        mPOSHistoryReceipt target = this.target;
        // A second unbind call finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.share = null;
        target.resstatus = null;
        target.datetime = null;
        target.imageresponse = null;
        target.transstatus = null;
        target.transid = null;
        target.accoradharno = null;
        target.accountno = null;
        target.amount = null;
        target.availbal = null;
        target.rrnno = null;
        target.agentcode = null;
        target.done = null;
        target.bankname = null;
        target.linearbank = null;
    }
}
