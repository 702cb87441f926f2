package com.obvovan.ptouch.designandprint2.connected

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import com.obvovan.ptouch.designandprint2.module.editlabel.SharedFileReceiveActivity
import org.robolectric.Robolectric
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.module.connected.ConnectedAPIProvider
import com.obvovan.ptouch.designandprint2.module.connected.ConnectedFragment
import com.obvovan.ptouch.designandprint2.module.connected.ConnectedInteractor
import com.obvovan.ptouch.designandprint2.module.connected.ConnectedWebAppNotificationReceiver
import com.obvovan.ptouch.designandprint2.oldstructure.activities.LauncherActivity
import com.obvovan.ptouch.designandprint2.start.AppHost
import com.obvovan.stubserver.StubServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import androidx.appcompat.app.AppCompatActivity
import com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles.SavedFilesListFragment
import androidx.recyclerview.widget.RecyclerView
import com.obvovan.ptouch.designandprint2.module.editbar.SavedFilesType
import com.obvovan.ptouch.lbxfinder.Directory
import com.obvovan.ptouch.lbxwrapper.ObjectType
import com.obvovan.ptouch.lbxwrapper.Text
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import com.google.gson.JsonParser
import com.obvovan.ptouch.designandprint2.editor.EditorHost
import com.obvovan.ptouch.designandprint2.editor.newTextInFont
import com.obvovan.ptouch.designandprint2.editor.document
import com.obvovan.ptouch.lbxwrapper.Lbx
import com.obvovan.ptouch.designandprint2.model.LbxOpenType
import java.time.LocalDate
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The connected service's jobs, in Japan, where the service is offered; the page's script is played by the test. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ja-rJP")
class ConnectedJobsTest {
    private val server = StubServer.start().connected

    @Before
    fun freshInstall() {
        HostKeyStore.install()
        // The encrypted preferences live in a static of the process: a fresh install has no token.
        AppPreferences.Connected.AccessToken.value = ""
    }

    @Test
    fun c1_portalLoadsKeepsTheLoginShowsTheGuidanceOnceAndGoesOffline() {
        val launcher = AppHost.startToHome()
        Connected.openTab(launcher)
        val web = Connected.page(launcher)
        assertEquals(ConnectedInteractor.baseURL, shadowOf(web).lastLoadedUrl)
        assertEquals("ja-jp", shadowOf(web).lastAdditionalHttpHeaders["Accept-Language"])

        val decor = launcher.get().window.decorView
        val guidance = decor.findViewById<View>(R.id.layout_initial_guidance)
        AppHost.tap(guidance.findViewById(R.id.nextLayout))
        AppHost.tap(guidance.findViewById(R.id.closeButton))
        assertNull(decor.findViewById(R.id.layout_initial_guidance))

        val token = Connected.logIn(launcher, "Hanako")
        assertEquals("Hanako", AppPreferences.Connected.ConnectedUserInfo.value.display_name)
        assertEquals(token, AppPreferences.Connected.AccessToken.value)

        // The guidance stays closed at the next opening.
        AppHost.showTab(launcher, R.id.navigation_home)
        AppHost.showTab(launcher, R.id.navigation_connected)
        assertNull(decor.findViewById(R.id.layout_initial_guidance))

        // Offline, the next opening of the tab shows the offline view.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        Thread.sleep(1000) // the page reloads at most once a second
        AppHost.showTab(launcher, R.id.navigation_home)
        AppHost.showTab(launcher, R.id.navigation_connected)
        assertTrue(Connected.fragment(launcher).binding!!.offlineMessageView.root.isShown)
    }

    @Test
    fun c5_openingTheTabSyncsThePurchasesAndTheUser() {
        val launcher = AppHost.startToHome()
        Connected.openTab(launcher)
        val token = Connected.logIn(launcher, "Taro")
        // Bought on the web meanwhile: a small image set.
        Connected.content(501, "image_small", "stars.zip", Connected.zip("1/star.png" to byteArrayOf(1, 2, 3)))
        server.purchase(token, 501)

        AppHost.showTab(launcher, R.id.navigation_home)
        AppHost.showTab(launcher, R.id.navigation_connected)
        val user = AppPreferences.Connected.ConnectedUserInfo.value.id
        val stored = File(launcher.get().filesDir, "connected/$user/image_small/501")
        val synced = launcher.get().getString(R.string.point_contents_sync_completed)
        AppHost.await { ShadowToast.getTextOfLatestToast() == synced }
        AppHost.await { File(stored, "info.json").isFile && AppPreferences.Connected.Assets.SmallImageList.value.any { it.id == 501 } }
        assertArrayEquals(byteArrayOf(1, 2, 3), File(stored, "1/star.png").readBytes())
        assertEquals(listOf(501), AppPreferences.Connected.AllDownloadedContentList.value.map { it.id })
    }

    @Test
    fun c5_anAccountDeletedOnTheServiceIsSignedOutWithItsDownloadsRemoved() {
        val launcher = AppHost.startToHome()
        Connected.openTab(launcher)
        Connected.logIn(launcher, "Jiro")
        val user = AppPreferences.Connected.ConnectedUserInfo.value.id
        val downloads = File(launcher.get().filesDir, "connected/$user").apply { mkdirs() }
        File(downloads, "image_small").mkdirs()
        // The account is deleted on the service; the app checks once a day, and a day has passed.
        server.deleteUser(user)
        AppPreferences.Connected.LastCheckUserExistenceDate.value = LocalDate.now().minusDays(1)
        AppHost.showTab(launcher, R.id.navigation_home)
        Connected.openTab(launcher)
        val deleted = launcher.get().getString(R.string.message_point_contents_deleted)
        AppHost.await { ShadowDialog.getLatestDialog()?.window?.decorView?.let { AppHost.viewTree(it) }?.contains(deleted) == true }
        assertEquals(0, AppPreferences.Connected.ConnectedUserInfo.value.id)
        assertFalse(downloads.exists())
    }

    @Test
    fun c3_aPostedLabelIsDownloadedAndOpensInTheEditor() {
        val launcher = AppHost.startToHome()
        val label = File(launcher.get().cacheDir, "posted.lbx").also { Lbx().save(it.path) }.readBytes()
        val posted = Connected.post(server.signIn("Poster"), "v1/labels",
            """{"label_name":"Shelf","label_file":"${Base64.getEncoder().encodeToString(label)}"}""")
        val id = JsonParser.parseString(posted).asJsonObject["id"].asInt
        Connected.openTab(launcher)
        Connected.logIn(launcher, "Reader")
        shadowOf(launcher.get()).clearNextStartedActivities()

        Connected.bridge(Connected.page(launcher)).onClickOpenLabel("""{"id":$id,"name":"Shelf"}""")
        AppHost.await { shadowOf(Connected.page(launcher)).lastEvaluatedJavascript == "labelDidOpen();" }
        val editor = EditorHost.openEditor(shadowOf(launcher.get()).nextStartedActivity)
        val file = File(editor.get().intent.getParcelableExtra<Uri>("EditLabelUriKey")!!.path!!)
        assertEquals("Shelf.lbx", file.name)
        assertArrayEquals(label, file.readBytes())
        assertEquals(LbxOpenType.LabelPlace, editor.document.lbxOpenType)
    }

    @Test
    fun c6_aSavedLabelIsPickedAndThePagePostsIt() {
        val launcher = AppHost.startToHome()
        val saved = Connected.printedLabel(launcher)
        Connected.openTab(launcher)
        val token = Connected.logIn(launcher, "Poster")

        Connected.bridge(Connected.page(launcher)).onClickSelectLabel("{}")
        val picker = AppHost.follow(launcher)
        // It opens on the print history.
        val list = Connected.printLogList(picker)
        AppHost.await { list.childCount == 1 }
        // A finger's tap on the row.
        AppHost.touch(list.getChildAt(0))
        AppHost.await { picker.get().isFinishing }
        AppHost.back(picker, launcher)

        // The page receives the label and posts it to the service.
        val web = Connected.page(launcher)
        AppHost.await { shadowOf(web).lastEvaluatedJavascript?.startsWith("labelDidSelect(") == true }
        val selected = shadowOf(web).lastEvaluatedJavascript.removePrefix("labelDidSelect(").removeSuffix(");")
        val label = JsonParser.parseString(selected).asJsonObject
        assertEquals("jam", label["label_name"].asString)
        assertTrue(label["thumbnail_image"].asString.startsWith("data:image/png;base64,"))
        val id = JsonParser.parseString(Connected.post(token, "v1/labels", selected)).asJsonObject["id"].asInt
        val download = JsonParser.parseString(Connected.post(token, "v1/labels/$id/download", "")).asJsonObject["download_url"].asString
        assertArrayEquals(saved.readBytes(), URL(download).readBytes())
    }

    /** C6 once the picker is made again from its saved state, as after turning the device. */
    @Test
    fun c6_aRecreatedPickerStillLoadsItsListAndPicks() {
        val launcher = AppHost.startToHome()
        Connected.printedLabel(launcher)
        Connected.openTab(launcher)
        Connected.logIn(launcher, "Poster")

        Connected.bridge(Connected.page(launcher)).onClickSelectLabel("{}")
        val picker = AppHost.follow(launcher).recreate()
        val list = Connected.printLogList(picker)
        AppHost.await { list.childCount == 1 }
        AppHost.touch(list.getChildAt(0))
        AppHost.await { picker.get().isFinishing }
    }

    @Test
    fun c4_boughtFontsImagesAndUnlocksAreInstalledAndAnUnpaidOneIsRefused() {
        val launcher = AppHost.startToHome()
        val app = launcher.get()
        val font = Connected.content(601, "font", "Marker.ttf", app.assets.open("fonts/Helsinki.ttf").readBytes())
        val images = Connected.content(602, "image_medium", "shapes.zip", Connected.zip("1/shape.png" to byteArrayOf(4, 5)))
        val unpaid = Connected.content(603, "image_large", "big.zip", Connected.zip("1/big.png" to byteArrayOf(6)))
        Connected.openTab(launcher)
        val token = Connected.logIn(launcher, "Buyer")
        server.purchase(token, 601)
        server.purchase(token, 602)
        val bridge = Connected.bridge(Connected.page(launcher))
        val web = Connected.page(launcher)

        bridge.onPurchaseContent(font)
        AppHost.await { AppPreferences.Connected.Assets.FontList.value.any { it.id == 601 } }
        assertTrue(AppPreferences.Connected.IsNeedNewFontToast.value)
        assertArrayEquals(app.assets.open("fonts/Helsinki.ttf").readBytes(), File(app.filesDir, "sharedfonts/Marker.ttf").readBytes())
        AppHost.await { shadowOf(web).lastEvaluatedJavascript == "downloadContentDidDownload();" }

        bridge.onPurchaseContent(images)
        AppHost.await { AppPreferences.Connected.Assets.MediumImageList.value.any { it.id == 602 } }
        val user = AppPreferences.Connected.ConnectedUserInfo.value.id
        assertArrayEquals(byteArrayOf(4, 5), File(app.filesDir, "connected/$user/image_medium/602/1/shape.png").readBytes())

        // A feature unlock switches the feature on; nothing is downloaded.
        bridge.onPurchaseContent("""{"id":604,"content_type":{"id":4,"name":"function"},"function_id":"custom_font_dp2"}""")
        assertTrue(AppPreferences.Connected.EnableFunction.CustomFont.value)

        // Not bought: the service refuses the download, the app says so and stores nothing.
        bridge.onPurchaseContent(unpaid)
        AppHost.await { app.supportFragmentManager.findFragmentByTag("ErrorDialogFragment") != null }
        assertFalse(File(app.filesDir, "connected/$user/image_large/603").exists())
        assertEquals(listOf(601, 602), AppPreferences.Connected.AllDownloadedContentList.value.map { it.id })

        // From the next start (the engine takes the added fonts' folder at its set-up), the bought
        // font is offered in the editor's font list and set on a text.
        AppHost.nextProcess()
        val editor = EditorHost.openNewLabel()
        assertEquals("Marker", editor.newTextInFont("Marker").fontName)
    }

    @Test
    fun b3_appLinkOpensTheConnectedTabOnTheLinkedPage() {
        val launcher = AppHost.startToHome()
        val link = Uri.parse(ConnectedInteractor.baseURL + "labels/7")
        // The host hands the link to the activity whose filter takes the service's links (filed
        // for its production host; here the service is the stand-in server).
        val production = Intent(Intent.ACTION_VIEW, Uri.parse("https://production.example/labels/7")).addCategory(Intent.CATEGORY_BROWSABLE)
        val handler = launcher.get().packageManager.queryIntentActivities(production, 0).single().activityInfo.name
        assertEquals(SharedFileReceiveActivity::class.java.name, handler)
        val receiver = Robolectric.buildActivity(SharedFileReceiveActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        val opened = shadowOf(receiver.get()).nextStartedActivity
        assertTrue(receiver.get().isFinishing)
        @Suppress("UNCHECKED_CAST")
        val second = Robolectric.buildActivity(LauncherActivity::class.java, opened).setup() as ActivityController<LauncherActivity>
        AppHost.idle()
        assertTrue(Connected.fragment(second).isVisible)
        assertFalse(second.get().supportFragmentManager.findFragmentByTag("HOME")!!.isVisible)
        assertEquals(link.toString(), shadowOf(Connected.page(second)).lastLoadedUrl)
    }
}

/** The Connected tab's page and the part its script plays. */
object Connected {
    fun fragment(launcher: ActivityController<LauncherActivity>) =
        launcher.get().supportFragmentManager.findFragmentByTag("CONNECTED") as ConnectedFragment

    fun page(launcher: ActivityController<LauncherActivity>): WebView = fragment(launcher).binding!!.webView

    /** A label "jam" with the text Jam in the print history; returns its file. */
    fun printedLabel(launcher: ActivityController<LauncherActivity>): File {
        val lbx = Lbx().apply { (sheet.objectManager.newObject(ObjectType.TEXT) as Text).also { sheet.objectManager.add(it); it.text = "Jam" } }
        val dir = File(launcher.get().getExternalFilesDir(null), "${SavedFilesType.PrintLog.name}/jam")
        return File(Directory(Uri.fromFile(dir)).createLbxFile("jam.lbx", lbx).path.path!!)
    }

    /** The label picker's print-history list. */
    fun printLogList(picker: ActivityController<*>): RecyclerView =
        (picker.get() as AppCompatActivity).supportFragmentManager.fragments.filterIsInstance<SavedFilesListFragment>()
            .single { it.arguments?.getSerializable(SavedFilesListFragment.SAVED_FILES_TYPE_KEY) == SavedFilesType.PrintLog }
            .requireView().findViewById<RecyclerView>(R.id.saved_files_recycler_view)

    /** Opens the tab, a second after the start (the page is loaded at most once a second). */
    fun openTab(launcher: ActivityController<LauncherActivity>) {
        Thread.sleep(1000)
        AppHost.showTab(launcher, R.id.navigation_connected)
    }

    /** The `android` object the page's script calls. */
    fun bridge(web: WebView) = shadowOf(web).getJavascriptInterface("android") as ConnectedWebAppNotificationReceiver

    /** A content of the service's catalogue, for this app; its data as the page hands it on. */
    fun content(id: Int, type: String, fileName: String, bytes: ByteArray): String {
        val folder = File(StubServer.start().connected.contents(), id.toString()).apply { mkdirs() }
        val info = """"series_id":"S$id","content_type":{"id":1,"name":"$type"},""" +
            """"client_app_versions":[{"version":"1.0.0","os":"Android","client_app":{"id":1,"name":"P-touch Design&Print 2"},"id":1}]}"""
        File(folder, "info.json").writeText("{$info")
        File(folder, fileName).writeBytes(bytes)
        return """{"id":$id,$info"""
    }

    fun zip(vararg entries: Pair<String, ByteArray>): ByteArray = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { zip ->
            for ((name, bytes) in entries) {
                zip.putNextEntry(ZipEntry(name.substringBeforeLast('/') + "/"))
                zip.putNextEntry(ZipEntry(name)).also { zip.write(bytes) }
            }
        }
    }.toByteArray()

    /** A request of the service's page (JSON, as the signed-in user of [token]); the answer's body. */
    fun post(token: String, path: String, json: String): String {
        val http = URL(ConnectedInteractor.baseURL + path).openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Authorization", "Bearer $token")
        http.setRequestProperty("Content-Type", "application/json")
        http.outputStream.use { it.write(json.toByteArray()) }
        check(http.responseCode in 200..299) { "${http.responseCode} from $path" }
        return http.inputStream.use { it.readBytes().decodeToString() }
    }

    /**
     * The user signs in on the page: the page tells the app, then hands it the token it asks for;
     * the app takes the user and syncs the user's purchases.
     */
    fun logIn(launcher: ActivityController<LauncherActivity>, name: String): String {
        val server = StubServer.start().connected
        val token = server.signIn(name)
        AppHost.idle()
        val client = shadowOf(ConnectedAPIProvider.webView).webViewClient
        val listed = server.received.count { it == PURCHASES }
        bridge(page(launcher)).onLogin("{}")
        pageHandsToken(token, client)
        AppHost.await { AppPreferences.Connected.ConnectedUserInfo.value.display_name == name && server.received.count { it == PURCHASES } > listed }
        return token
    }

    const val PURCHASES = "GET v1/users/own/point-contents/purchases"

    /**
     * The app asks the page for the signed-in user's token: it loads the page in its token WebView
     * (with a new client, not [before]), the page finishes loading, and its requestToken() answers
     * through the bridge.
     */
    fun pageHandsToken(token: String, before: WebViewClient?) {
        val web = ConnectedAPIProvider.webView
        AppHost.await { shadowOf(web).webViewClient.let { it != null && it !== before } && shadowOf(web).lastLoadedUrl == ConnectedInteractor.baseURL }
        shadowOf(web).webViewClient.onPageFinished(web, ConnectedInteractor.baseURL)
        AppHost.await { shadowOf(web).lastEvaluatedJavascript == "requestToken()" }
        bridge(web).onCallbackToRequestToken("\"$token\"")
    }
}
