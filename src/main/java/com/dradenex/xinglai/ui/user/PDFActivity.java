/*
 * Downloads a PDF from the server and shows it page by page. init builds the url and asks for
 * storage permissions, and only the granted callback starts downPDF. downPDF streams the body with
 * OkHttp off the main thread into external storage, in a file named after the url's last path
 * segment. Progress reaches the main-thread handler as a percent in arg1, and a value of 100 makes
 * the handler open that same file in the PDFView. The url field is shared by the download and the
 * handler, which both derive the file path from it.
 */
package com.dradenex.xinglai.ui.user;

import android.graphics.Canvas;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.BaseActivity;
import com.dradenex.xinglai.http.Urls;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.utils.Utils;
import com.dradenex.xinglai.view.TitleButton;
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnDrawListener;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 服务协议界面
 */
public class PDFActivity extends BaseActivity {

    @BindView(R.id.ac_pdf_title)
    TitleButton acPdfTitle;
    @BindView(R.id.ac_pdf_view)
    PDFView acPdfView;
    @BindView(R.id.ac_pdf_page)
    TextView acPdfPage;
    private OkHttpClient okHttpClient;
    private String url = "";
    /**
     * Created on the main thread, so handleMessage runs there. It is the only place the downloaded
     * file is shown, and it reacts to nothing but arg1 equal to 100.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // download finished: show the stored file
            if (msg.arg1 == 100) {
                // Must build the same path as the download. For a url ending in
                // "/Service_agreement.pdf", both use the external storage root plus
                // "Service_agreement.pdf".
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), url.substring(url.lastIndexOf("/") + 1));
                displayFromFile(file);
            }
        }
    };

    @Override
    public void init() {
        // The part of this url after the last slash is also the name the PDF is stored under.
        url = webBase() + "Service_agreement.pdf";
        acPdfTitle.setLeftName("服务协议");
        requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"}, new RequestPermissionCallBack() {
            @Override
            public void granted() {

                if (Utils.hasSdcard()) {
                    downPDF();
                } else {
                    ToastUtils.getInstance(PDFActivity.this).showMessage("设备没有SD卡!");
                }
            }

            @Override
            public void denied() {

                ToastUtils.getInstance(PDFActivity.this).showMessage("部分权限获取失败，正常功能受到影响!");
            }
        });
    }

    private void downPDF() {
        // A fresh client is made for each download.
        okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        // enqueue runs the call asynchronously, so both callbacks below run off the main thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Toasts need the main thread, so the message is posted to the handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.getInstance(PDFActivity.this).showMessage(getString(R.string.have_no_service_data_str));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An error status carries no PDF: it is reported as a failure, not saved.
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                int count = 0;
                // The body is copied 2048 bytes at a time; count holds how many bytes each read
                // actually returned.
                byte fill[] = new byte[2048];
                String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                InputStream is = null;
                FileOutputStream fos = null;

                try {
                    is = response.body().byteStream();
                    long total = response.body().contentLength();

                    // FileOutputStream replaces any earlier file with this name.
                    File file = new File(path, url.substring(url.lastIndexOf("/") + 1));
                    fos = new FileOutputStream(file);

                    long sum = 0;
                    while ((count = is.read(fill)) != -1) {
                        fos.write(fill, 0, count);
                        sum += count;
                        Message msg = handler.obtainMessage();
                        // The handler never inspects what; only arg1 matters.
                        msg.what = 1;
                        // Percent of bytes written. Example: total 4096 read as two 2048-byte
                        // chunks gives 50, then 100, and the 100 triggers display.
                        msg.arg1 = (int) (sum * 1.0f / total * 100);
                        handler.sendMessage(msg);
                    }

                    fos.flush();
                    // With no known length (-1) the progress above never reaches 100, so the
                    // end of the body is reported here.
                    if (total < 0) {
                        Message msg = handler.obtainMessage();
                        msg.arg1 = 100;
                        handler.sendMessage(msg);
                    }

                } catch (Exception e) {
                } finally {
                    // Both streams are closed whatever happened above, and errors while closing
                    // are ignored.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }

                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }

                    }
                }


            }
        });
    }

    private void displayFromFile(File file) {
        // Opens at page 1 with vertical swiping and no minimap. The page listener keeps the label
        // as current/total, e.g. "3/10".
        acPdfView.fromFile(file).defaultPage(1)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        acPdfPage.setText(page + "/" + pageCount);
                    }
                })
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {

                    }
                })
                .onDraw(new OnDrawListener() {
                    @Override
                    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
                    }
                })
                .showMinimap(false)
                .swipeVertical(true)
                .enableSwipe(true).load();
    }

    /**
     * Base address from Urls.getNet().IP_nocheck() with "xingh5/" appended; init then adds the PDF
     * name.
     */
    private String webBase() {
        return Urls.getNet().IP_nocheck() + "xingh5/";
    }


    @Override
    public void setListener() {
        acPdfTitle.setLeftBack(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.common_title_left_layout) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called here, so leaving the screen goes only through
        // SkipUtils.back.
        SkipUtils.getInstance().back(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_pdf;
    }

}
