// Stand-in for NiceDialog's ViewConvertListener: fills the dialog's freshly inflated view.
package com.othershe.nicedialog;

public abstract class ViewConvertListener {

    protected abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
