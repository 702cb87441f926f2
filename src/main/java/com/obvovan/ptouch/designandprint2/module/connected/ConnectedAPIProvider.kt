/*
 * Talks to the Connected web service: it keeps a bearer token in
 * AppPreferences.Connected.AccessToken and calls the REST endpoints described by ConnectedApiType
 * through Retrofit. The token comes from one shared, lazily created WebView. A JavaScript
 * interface named "android" is registered on it, ConnectedInteractor.baseURL is loaded, and the
 * page's requestToken() is called until the page calls back with a decodable JWT. callAPIAsync
 * attaches that token when the endpoint requires auth. On a 503 it forces a refresh through
 * updateTokenAsync and repeats the request once. checkTokenExistence is the validity test used
 * both before and after a refresh, and every WebView use shown runs on the main dispatcher.
 */
package com.obvovan.ptouch.designandprint2.module.connected

import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import com.auth0.jwt.JWT
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.NetworkConnection
import com.obvovan.ptouch.designandprint2.module.connected.ConnectedApiType.APIType.GET
import com.obvovan.ptouch.designandprint2.module.connected.ConnectedApiType.APIType.POST
import com.obvovan.ptouch.designandprint2.module.connected.ConnectedApiType.APIType.PUT
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

/**
 * Instances hold no state, so callers create a new instance per call, while the shared WebView and
 * the timing constants live in the companion.
 */
class ConnectedAPIProvider {
    companion object {
        /**
         * Created on first access, which in this code always happens inside a Dispatchers.Main
         * block, and reused by every token refresh.
         */
        internal val webView: WebView by lazy { createWebView() }

        /**
         * Recomputed on each read as ConnectedInteractor.baseURL followed by "v1/", the trailing
         * slash being what Retrofit's baseUrl expects.
         */
        internal val baseURL: String
            get() = ConnectedInteractor.baseURL + apiVersion + "/"

        private const val apiVersion = "v1"

        internal fun createWebView(): WebView {
            // Built on the application's base context so the WebView is not tied to any Activity.
            return WebView(BrPrintLabelApp.getInstance().baseContext).apply {
                settings.javaScriptEnabled = true
                settings.databaseEnabled = true
                settings.domStorageEnabled = true
            }
        }

        ///////////////////////////////////////////////////
        // パブリックメソッド
        ///////////////////////////////////////////////////

        /**
         * 削除済みかチェックする
         *
         * @param scope
         * @return
         */
        fun checkUserNonExistence(scope: CoroutineScope): Deferred<Boolean> {
            return scope.async {
                // With an id of 0 no request is sent and the user is reported as existing (false).
                if (AppPreferences.Connected.ConnectedUserInfo.value.id == 0) {
                    return@async false
                }

                // Connectedへ情報を要求する
                val apiType = ConnectedApiType.Users.Get(AppPreferences.Connected.ConnectedUserInfo.value.id)
                val provider = ConnectedAPIProvider()
                // A null response, from no network or a failed call, also yields false, so only an
                // explicit 404 from the users endpoint reports the user as deleted.
                return@async provider.callAPIAsync(apiType, scope).await()?.run {
                    return@run code() == 404
                } ?: false
            }
        }


        /**
         * Connectedのトークンが存在するかチェック
         *
         * @return トークンが有効 (true) / 無効 (false)
         */
        fun checkTokenExistence(): Boolean {
            // The token is the one written by the requestToken callback in updateTokenAsync.
            val accessToken = AppPreferences.Connected.AccessToken.value
            // 空ならfalse
            if (accessToken.isBlank()) {
                return false
            }

            // デコードできなかったらfalse
            val decoded = runCatching {
                JWT.decode(accessToken)
            }.getOrNull() ?: return false

            // 有効期限が3分以内に切れる　→　false
            val expiration = decoded.expiresAt
            val threeMinutesLater = Calendar.getInstance().apply { time = Date(); add(Calendar.MINUTE, 3) }
            // A token that expires within the next three minutes counts as absent. For example, an
            // expiry of 10:02 checked at 10:00 gives false. A token without an expiry never expires.
            if (expiration != null && expiration <= threeMinutesLater.time) {
                return false
            }

            // 有効期限が切れていない
            return true
        }

    ///////////////////////////////////////////////////
    // 静的メンバ変数
    ///////////////////////////////////////////////////



    const val REQUEST_TOKEN_TIMEOUT_MS = 20_000L

    // API通信のタイムアウト(秒)
    const val CALL_API_TIMEOUT_SEC: Long = 60

    // リトライ待機時間
    const val RETRY_INTERVAL_BASE: Long = 200

    }

    ///////////////////////////////////////////////////
    // パブリックメソッド
    ///////////////////////////////////////////////////

    /**
     * 1. JSインターフェースへのレシーバ登録
     * 2. WebViewのロード
     * 3. リトライ機構を使用してrequestTokenを呼ぶ
     * 4. トークンができているかチェック
     *
     * @param scope
     * @param force 強制的にトークンを問い合わせるか
     * @return
     */
    suspend fun updateTokenAsync(scope: CoroutineScope, force: Boolean = false): Deferred<Boolean> {
        return scope.async {
            if (!NetworkConnection.isConnectedNetwork(BrPrintLabelApp.getInstance())) {
                return@async false
            }

            // トークンの期限切れが無い場合、かつ、force (強制的にロード )でない場合
            // 処理中断
            if (!force) {
                // A token that is still valid beyond the three-minute margin skips the WebView
                // round trip entirely unless force is set.
                if (checkTokenExistence()) {
                    return@async true
                }
            }

            // タイムアウト付き実行
            withTimeoutOrNull(REQUEST_TOKEN_TIMEOUT_MS) {

                // リトライ間隔
                var waitMS = RETRY_INTERVAL_BASE

                // 問い合わせを始める
                suspendCancellableCoroutine<Boolean> { continuation ->

                    // Javascript からのコールバックを設定
                    val webViewListener = object : ConnectedWebAppNotificationReceiver.ReceivedConnectedNotificationListener {
                        // Called by the page through the "android" interface, possibly several
                        // times, once per requestToken() evaluation that produces an answer.
                        override fun onCallbackToRequestToken(token: String) {
                            // 無効なデーターだったら先へ進めない
                            val isSuccessful = if (token.isBlank()) {
                                // A blank token is accepted and stored, which clears the saved
                                // token. The final result is still false, because
                                // checkTokenExistence rejects blank values.
                                true
                            } else {
                                // An undecodable token is ignored without resuming, so the retry
                                // loop keeps asking until one decodes or the 20 s timeout ends.
                                runCatching { JWT.decode(token) }.exceptionOrNull() == null
                            }

                            // 成功
                            if (isSuccessful) {
                                // The token is saved before the isActive check, so a callback
                                // arriving after the timeout still overwrites the stored token.
                                AppPreferences.Connected.AccessToken.value = token

                                // クッキーをフラッシュ
                                CookieManager.getInstance().flush()

                                if (!continuation.isActive) { return }
                                continuation.resume(true)
                            }
                        }
                    }

                    // Runs in its own scope, so this loop is not cancelled when the timeout fires
                    // or the continuation resumes. It still finishes all five attempts.
                    CoroutineScope(Dispatchers.Default).launch {
                        // The interface must be registered before the reload below, because a
                        // WebView exposes a newly added JavaScript interface only to pages loaded
                        // after the call.
                        withContext(Dispatchers.Main) { // WebViewへのリスナー登録はメインスレッドで行う
                            // Javascript インターフェース登録
                            webView.addJavascriptInterface(
                                ConnectedWebAppNotificationReceiver(webViewListener),
                                "android"
                            )
                        }

                        // connectedのページを再度ロードして、トークンを再度リクエスト
                        if (!reloadConnectedPage()) {
                            // Resuming with false does not end the outer result as false: any
                            // non-null value leads to checkTokenExistence below, and the loop
                            // below still runs.
                            continuation.resume(false)
                        }

                        // リトライ機構トークンをリクエストしてみる
                        for (retry in 1..5) {
                            withContext(Dispatchers.Main) { // javascriptインタフェースを使用するのでメインスレッド
                                // The return value is not used. The token arrives only through
                                // onCallbackToRequestToken.
                                webView.evaluateJavascript("requestToken()", null)
                            }

                            // 指数バックオフ, 400ms, 800ms, 1600ms, 3200ms, 6400ms retry
                            waitMS *= 2
                            // The five waits add up to 12,400 ms, which together with the page
                            // load fits inside the 20,000 ms REQUEST_TOKEN_TIMEOUT_MS.
                            delay(waitMS)
                        }
                    }
                }
            }?.run {
                // トークンが存在するか確認する. 現在時刻から3分より先まで有効期限があるならtrue
                return@async checkTokenExistence()
            }

            // Reached only when withTimeoutOrNull returned null, meaning neither the callback nor
            // the reload resumed within 20 seconds.
            return@async false
        }
    }


    /**
     * Connected API を呼び出す。503 の場合はトークンを更新して一度だけ再実行する
     */
    suspend fun callAPIAsync(apiType: ConnectedApiType, scope: CoroutineScope, retry: Boolean = false): Deferred<Response<Any>?> {
        return scope.async {
            if (!NetworkConnection.isConnectedNetwork(BrPrintLabelApp.getInstance())) {
                return@async null
            }

            // The token is read when each request is sent, so the repeated call after a refresh
            // carries the new token.
            val interceptor = Interceptor { chain ->
                val request = if (apiType.requiredAuth) {
                    val token = AppPreferences.Connected.AccessToken.value
                    chain.request().newBuilder().addHeader("Authorization", "Bearer $token").build()
                } else {
                    chain.request().newBuilder().build()
                }

                chain.proceed(request)
            }

            // A fresh client and Retrofit instance are built on every call, with 60 s read and
            // connect timeouts.
            val client = OkHttpClient.Builder()
                .readTimeout(CALL_API_TIMEOUT_SEC, TimeUnit.SECONDS)
                .connectTimeout(CALL_API_TIMEOUT_SEC, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build()

            val retrofit = Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()

            val service = retrofit.create(ConnectedApiType.HttpApiService::class.java)

            try {
                // リトライあり
                if (!retry) {
                    // 503 リトライ
                    run {
                        // First attempt of a call that may be repeated once.
                        val ret = when (apiType.type) {
                            GET -> service.get(apiType.url)
                            POST -> service.post(apiType.url)
                            PUT -> service.put(apiType.url)
                        }
                        // 503 エラー
                        if (ret.code() == 503) {
                            // トークン更新失敗, 元の値を返す
                            if (!ConnectedAPIProvider().updateTokenAsync(this@async, true).await()) {
                                return@run ret
                            }

                            // リトライ実施
                            return@run callAPIAsync(apiType, scope, true)
                                .await()

                        } else {
                            return@run ret
                        }
                    }
                }
                // リトライなし
                else {
                    // A call made with retry=true returns whatever this single request gives,
                    // including another 503.
                    when (apiType.type) {
                        GET -> service.get(apiType.url)
                        POST -> service.post(apiType.url)
                        PUT -> service.put(apiType.url)
                    }
                }
            } catch (ex: Throwable) {
                // Any exception from the network, conversion or token refresh is turned into a
                // null response, which callers treat like having no network.
                null
            }
        }

    }

    ///////////////////////////////////////////////////
    // 内部のメソッド
    ///////////////////////////////////////////////////

    /**
     * reloadConnectedPage connectedのページを再度ロードして、トークンを再度リクエスト
     *
     * @return true リロード実施、 false リロードせず
     */
    internal suspend fun reloadConnectedPage() =
        suspendCancellableCoroutine<Boolean> { continuation ->
            CoroutineScope(Dispatchers.Main).launch {
                // Each reload installs a new client, replacing the one from the previous refresh,
                // so only the latest continuation is resumed.
                webView.webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        // onPageFinished can fire more than once, for example after redirects, so
                        // only the first call resumes.
                        if (!continuation.isActive) { return }
                        // The result is true only when the finished page's URL still contains
                        // ConnectedInteractor.baseURL. A redirect to another host gives false.
                        continuation.resume(view?.url?.contains(ConnectedInteractor.baseURL) ?: false)
                    }
                }

                // クッキーをフラッシュ
                CookieManager.getInstance().flush()

                // ネットワークに接続できるなら URLローダーを使用する
                val instance = BrPrintLabelApp.getInstance()

                // ロードするURLを明示する
                if (instance != null && NetworkConnection.isConnectedNetwork(instance)) {
                    webView.loadUrl(ConnectedInteractor.baseURL)
                } else {
                    // Without a usable network the cached content is cleared and the caller gets
                    // false without any page load.
                    webView.clearCache(true)
                    continuation.resume(false)
                }
            }
        }
}
