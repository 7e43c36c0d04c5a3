/*
 * Binds PDFActivity's title bar, PDF view and page label from the layout, and clears them again.
 * The one-argument constructor searches the activity's decor view. A missing or mistyped view
 * makes findRequiredViewAsType throw. unbind nulls the fields and the target, so a second call
 * throws IllegalStateException.
 */
package com.dradenex.xinglai.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.view.TitleButton;
import com.joanzapata.pdfview.PDFView;

public class PDFActivity_ViewBinding implements Unbinder {
  private PDFActivity target;

  @UiThread
  public PDFActivity_ViewBinding(PDFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PDFActivity_ViewBinding(PDFActivity target, View source) {
    this.target = target;

    target.acPdfTitle = Utils.findRequiredViewAsType(source, R.id.ac_pdf_title, "field 'acPdfTitle'", TitleButton.class);
    target.acPdfView = Utils.findRequiredViewAsType(source, R.id.ac_pdf_view, "field 'acPdfView'", PDFView.class);
    target.acPdfPage = Utils.findRequiredViewAsType(source, R.id.ac_pdf_page, "field 'acPdfPage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PDFActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acPdfTitle = null;
    target.acPdfView = null;
    target.acPdfPage = null;
  }
}
