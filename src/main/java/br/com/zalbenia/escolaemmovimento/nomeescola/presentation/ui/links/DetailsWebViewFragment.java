/*
 * Shows one web page in a WebView, with back, forward and share buttons, a loading progress bar
 * and download handling. onCreateView inflates and tints the views, wipes cookies, cache and
 * history, and reads the URL from the arguments; onViewCreated then configures the WebView,
 * installs the chrome, download and page clients, and loads that URL, so it relies on the fields
 * set up earlier. The page client copies each finished page's address into currentUrl, so sharing
 * sends the page actually shown, and refreshes the navigation buttons after each load. Downloads
 * that carry cookies go to the system DownloadManager; the rest go to the inherited attachment
 * opener.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.links;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.fragments.BaseFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.AppUtils;

/**
 * DetailsWebViewFragment shows a URL in a webview, with back, forward and share buttons.
 * It receives the URL in its arguments.
 */
public class DetailsWebViewFragment extends BaseFragment
        implements View.OnClickListener {
    private WebView webView;
    private ProgressBar progressBar;

    private ImageView backButton;
    private ImageView goForwardButton;
    private ImageView shareButton;

    /**
     * url is the address taken from the arguments and loaded once; currentUrl starts as url (or an
     * empty string) and is overwritten by each finished page.
     */
    private String url;
    private String currentUrl;

    /**
     * Set to true at the end of the view setup in onCreateView.
     */
    private boolean ready;

    /**
     * Share text using default App for sharing text using intent
     */
    private void shareText() {
        // The intent is started directly rather than through a chooser, so the system resolves
        // which app handles plain text; before any page finishes, the shared text is the argument
        // URL or an empty string.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, currentUrl);

        startActivity(sendIntent);
    }

    /**
     * Instantiate the fragment with the URL to show.
     *
     * @param url the URL to be shown
     *
     * @return the fragment configured.
     */
    public static DetailsWebViewFragment newInstance(String url) {
        // The "URL" key must match the key read back in onCreateView.
        DetailsWebViewFragment fragment = new DetailsWebViewFragment();

        Bundle args = new Bundle();
        args.putString("URL", url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Update the back/forward buttons on web view according to web view navigation state
     */
    private void updateNavigationButtons(){
        // Called from onPageFinished, so button states follow the WebView history only after a
        // page has loaded; enabled buttons are tinted link_color and disabled ones gray.
        if (webView.canGoBack()) {
            backButton.setEnabled(true);
            ImageViewCompat.setImageTintList(backButton, ColorStateList.valueOf(ContextCompat.getColor(getContext(),
                    R.color.link_color)));
        } else {
            backButton.setEnabled(false);
            ImageViewCompat.setImageTintList(backButton, ColorStateList.valueOf(ContextCompat.getColor(getContext(),
                    R.color.gray)));
        }
        if (webView.canGoForward()) {
            goForwardButton.setEnabled(true);
            ImageViewCompat.setImageTintList(goForwardButton, ColorStateList.valueOf(ContextCompat.getColor(getContext(),
                    R.color.link_color)));
        } else {
            goForwardButton.setEnabled(false);
            ImageViewCompat.setImageTintList(goForwardButton, ColorStateList.valueOf(ContextCompat.getColor(getContext(),
                    R.color.gray)));
        }
    }


    /**
     * Remove all cookies, using the sync manager on versions before Lollipop MR1.
     */
    @SuppressWarnings("deprecation")
    public static void clearCookies(Context context)
    {
        // From API 22 the cookies are removed asynchronously with no callback, then flushed to
        // storage; older versions wrap the removal in a CookieSyncManager start, stop and sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        }
        else
        {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    /**
     * Pausing halts any page still loading.
     */
    @Override
    public void onPause() {
        // Stop any page still loading.
        webView.stopLoading();
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);

        View root = inflater.inflate(R.layout.details_web_view_fragment, container, false);

        webView = root.findViewById(R.id.detail_web_view);
        progressBar = root.findViewById(R.id.detail_progress_bar);

        backButton = root.findViewById(R.id.web_view_back_button);
        goForwardButton = root.findViewById(R.id.web_view_go_forward_button);
        shareButton = root.findViewById(R.id.web_view_share_button);

        // Initial tints: share looks active, while back and forward stay gray until the first
        // finished page calls updateNavigationButtons.
        ImageViewCompat.setImageTintList(shareButton, ColorStateList.valueOf(ContextCompat.getColor(getContext(),
                R.color.link_color)));
        ImageViewCompat.setImageTintList(backButton, ColorStateList.valueOf(ContextCompat.getColor(getContext(),
                R.color.gray)));
        ImageViewCompat.setImageTintList(goForwardButton, ColorStateList.valueOf(ContextCompat.getColor(getContext(),
                R.color.gray)));

        // Set the buttons' listeners
        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        goForwardButton.setOnClickListener(this);

        this.ready = true;

        // Uses the parent container's context, so the fragment must be inflated into a non-null
        // container; cookies are wiped on every view creation, so only cookies set during this
        // view's session remain.
        clearCookies(container.getContext());

        // Passing true also removes cached files on disk, not just memory.
        webView.clearCache(true);

        // Forget the web pages visited before.
        webView.clearHistory();

        // With no arguments url stays null and currentUrl falls back to an empty string.
        if(getArguments() != null){
            this.url = getArguments().getString("URL");
        }

        currentUrl = url != null ? url : "";

        return root;
    }

    /**
     * Go back to previous page, if possible. And return true if something happened or false if not.
     *
     * @return True if able to go back
     */
    public Boolean goBack(){
        // A false result means the WebView history had nothing to go back to, so the caller must
        // handle the back action itself.
        Boolean canGo = webView.canGoBack();
        if(canGo){
            webView.goBack();
        }
        return canGo;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // The second call overrides the first, leaving plugins on demand.
        webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Overview mode with a wide viewport makes pages fit the screen width, and zoom works by
        // gestures since the on-screen controls are hidden.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // The password-saving setting is only touched on API 18 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.getSettings().setSavePassword(false);
        }
        // Show progress bar of loading item while wait it.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The WebView reports progress from 0 to 100.
                progressBar.setProgress(progress);
            }
        });

        // Downloads with cookies go to the download manager; the others are opened as files.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String urlDownload, String userAgent,
                                        String contentDisposition, String mimeType,
                                        long contentLength) {

                // Cookies are looked up for the download URL in the shared CookieManager, so they
                // are the ones the page set during this session.
                String cookies = CookieManager.getInstance().getCookie(urlDownload);

                // No cookies means the file is handed to attachmentOpener as a plain URL
                // descriptor instead of the download manager.
                if(!AppUtils.isNotEmpty(cookies)) {
                    attachmentOpener.open(new FileDescriptor(urlDownload));
                } else {
                    // Guess the file name from the URL and the response headers.
                    String guessedFileName = URLUtil.guessFileName(urlDownload, contentDisposition, mimeType);
                    String fileName;
                    Uri uri = Uri.parse(urlDownload);

                    // For URLs under this portal file path the saved name is the "arquivo" query
                    // parameter instead of the name guessed from headers and MIME type.
                    if(urlDownload.contains("http://portal.school.example/EducaMobile/Educacional/EduArquivos/")){
                        fileName = uri.getQueryParameter("arquivo");
                    } else {
                        fileName = guessedFileName;
                    }

                    // Download into the public downloads folder, sending the page's cookies.
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    // Sending the page's cookies lets the download request reuse the browsing
                    // session.
                    request.addRequestHeader("Cookie", cookies);
                    request.setTitle(fileName);
                    request.setDestinationInExternalPublicDir(
                            Environment.DIRECTORY_DOWNLOADS,
                            fileName);
                    request.setNotificationVisibility(
                            DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    DownloadManager dm;
                    dm = (DownloadManager) getActivity().getSystemService(
                            Context.DOWNLOAD_SERVICE);
                    // enqueue returns the new download id; only a positive id is reported as a
                    // started download.
                    if(dm.enqueue(request) > 0) {
                        showMessage(getResources().getString(R.string.download_started));
                    } else {
                        showMessage(getResources().getString(R.string.download_error));
                    }
                }
            }

        });

        // Set the progress bar and the current url while the page loading
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hiding the bar here and showing it again in onPageStarted keeps it visible only
                // while a page loads.
                progressBar.setVisibility(View.GONE);
                currentUrl = url;
                updateNavigationButtons();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });

        // Loads the argument URL once the clients are in place, so its progress and finish events
        // reach them.
        webView.loadUrl(this.url);
    }

    @Override
    public void onClick(View clickedView) {
        // Dispatches by view id, since the one listener serves all three buttons.
        if(clickedView.getId() == R.id.web_view_back_button) {
            webView.goBack();
        } else if (clickedView.getId() == R.id.web_view_go_forward_button ) {
            webView.goForward();
        } else if (clickedView.getId() == R.id.web_view_share_button) {
            shareText();
        }
    }
}
