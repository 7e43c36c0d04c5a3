// Stand-in for android-pdfview's PDFView: opens the file with android.graphics.pdf.PdfRenderer, shows one page
// (from 1) scaled to fit the view, and swipes to the next or previous page; where PdfRenderer can't open it (no
// PDF engine, as under Robolectric) the pages are only counted and none is drawn; a file with no pages is logged
// and leaves the view empty. The real library is not served by any registry here.
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.joanzapata.pdfview.listener.OnDrawListener;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;

/**
 * Shows one page at a time with no zoom, where the library scrolls through the pages and zooms.
 */
public class PDFView extends View {

    private PdfRenderer mRenderer;
    private Bitmap mPageBitmap;
    private int mPage;
    private int mPageCount;
    private Configurator mConfig;
    private float mDownX;
    private float mDownY;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Shows a page (from 1) and tells the page listener; out of range is ignored. */
    private void showPage(int page) {
        if (page < 1 || page > mPageCount) {
            return;
        }
        if (mRenderer != null) try {
            PdfRenderer.Page p = mRenderer.openPage(page - 1);
            float scale = getWidth() > 0 && getHeight() > 0
                    ? Math.min((float) getWidth() / p.getWidth(), (float) getHeight() / p.getHeight()) : 1f;
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (p.getWidth() * scale)),
                    Math.max(1, (int) (p.getHeight() * scale)), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            p.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            p.close();
            mPageBitmap = bitmap;
        } catch (Throwable t) {
            Log.w("PDFView", "cannot render page " + page, t);
        }
        mPage = page;
        if (mConfig.mPageListener != null) {
            mConfig.mPageListener.onPageChanged(page, mPageCount);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPageBitmap == null) {
            return;
        }
        canvas.drawBitmap(mPageBitmap, (getWidth() - mPageBitmap.getWidth()) / 2f, 0, null);
        if (mConfig.mDrawListener != null) {
            mConfig.mDrawListener.onLayerDrawn(canvas, mPageBitmap.getWidth(), mPageBitmap.getHeight(), mPage);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPageCount == 0 || !mConfig.mSwipe) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float d = mConfig.mSwipeVertical ? event.getY() - mDownY : event.getX() - mDownX;
            // A swipe longer than 50 dp steps one page here, where the library scrolls the pages
            // with the finger.
            if (Math.abs(d) > getResources().getDisplayMetrics().density * 50f) {
                showPage(d < 0 ? mPage + 1 : mPage - 1);
            }
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        close();
    }

    private void close() {
        if (mRenderer != null) {
            mRenderer.close();
            mRenderer = null;
        }
        mPageCount = 0;
    }

    /** The page objects in the file ("/Type /Page"); 0 when it can't be read. */
    private static int countPages(File file) {
        try {
            String pdf = new String(java.nio.file.Files.readAllBytes(file.toPath()), "ISO-8859-1");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("/Type\\s*/Page(?!s)").matcher(pdf);
            int n = 0;
            while (m.find()) n++;
            return n;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Collects the settings of one load. */
    public class Configurator {

        private final File mFile;
        private int mDefaultPage = 1;
        private OnPageChangeListener mPageListener;
        private OnLoadCompleteListener mLoadListener;
        private OnDrawListener mDrawListener;
        private boolean mSwipe = true;
        private boolean mSwipeVertical;

        private Configurator(File file) {
            mFile = file;
        }

        public Configurator defaultPage(int page) {
            mDefaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            mPageListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            mLoadListener = listener;
            return this;
        }

        public Configurator onDraw(OnDrawListener listener) {
            mDrawListener = listener;
            return this;
        }

        /** There is no minimap here. */
        public Configurator showMinimap(boolean show) {
            // The flag is ignored here, where the library draws a small page overview.
            return this;
        }

        public Configurator swipeVertical(boolean vertical) {
            mSwipeVertical = vertical;
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            mSwipe = enable;
            return this;
        }

        /**
         * Loading runs on the calling thread here, so loadComplete fires before load returns,
         * where the library decodes in the background and reports later.
         */
        public void load() {
            close();
            mPageBitmap = null;
            mConfig = this;
            try {
                mRenderer = new PdfRenderer(ParcelFileDescriptor.open(mFile, ParcelFileDescriptor.MODE_READ_ONLY));
                mPageCount = mRenderer.getPageCount();
            } catch (Throwable t) {
                mPageCount = countPages(mFile);
            }
            if (mPageCount == 0) {
                Log.w("PDFView", "cannot open " + mFile);
                invalidate();
                return;
            }
            if (mLoadListener != null) {
                mLoadListener.loadComplete(mPageCount);
            }
            showPage(Math.max(1, Math.min(mDefaultPage, mPageCount)));
        }
    }
}
