/*
 * Builds a shareable image of one run and sends it through the system share chooser. The run is
 * loaded from mRealm by the id that start passes. The share view draws it over a background that
 * can be reset to the illustration, replaced from the photo picker or the camera, and rotated.
 * currentImageSource records which of the three backgrounds is active and recolours the three
 * buttons on each assignment. The message switch and the view's message display stay in step
 * through ignoreCheckChanged. Sharing renders the view to a bitmap, sends it with the share text,
 * copies the text to the clipboard and logs an analytics event.
 */
package org.selvelor.kmforchange.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import kotlin.jvm.JvmStatic

import org.selvelor.kmforchange.R
import org.selvelor.kmforchange.analytics.AnalyticsConstants
import org.selvelor.kmforchange.analytics.AnalyticsManager
import org.selvelor.kmforchange.data.model.Run
import org.selvelor.kmforchange.data.query.RunQuery
import org.selvelor.kmforchange.databinding.ActivityShareRunBinding
import org.selvelor.kmforchange.manager.RemoteConfigManager
import org.selvelor.kmforchange.utils.DebugLog
import org.selvelor.kmforchange.utils.IntentUtils
import org.selvelor.kmforchange.utils.ShareImageUtils
import org.selvelor.kmforchange.utils.ShareUtils
import org.selvelor.kmforchange.utils.setDrawableColor

class ShareRunActivity : AbsActivity<ActivityShareRunBinding>() {
    /**
     * True only while the view's listener sets the switch. Without it, that programmatic change
     * would reach the switch listener and call toggleMessage again, undoing the view's own change.
     */
    private var ignoreCheckChanged: Boolean = false
    /**
     * Loaded in setupUI. The analytics event in onShare is sent only when this is non-null.
     */
    private var run: Run? = null

    /**
     * A null uri means nothing was picked, and the current background is kept.
     */
    private val chooseImageLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
        if (uri != null) {
            DebugLog.d(LOG_TAG, "Selected URI: " + uri)
            binding.shareView.setBackground(uri)
            this.currentImageSource = ImageSource.Gallery
        } else {
            DebugLog.d(LOG_TAG, "No media selected")
        }
    }

    /**
     * Assigned by createImageFile, which takePicture always calls before launching the camera, and
     * kept in the saved state for an instance recreated before the camera's result; reading it
     * earlier throws.
     */
    private lateinit var cameraFilePath: String
    private val takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) {
            DebugLog.d(LOG_TAG, "Take picture success")
            binding.shareView.setBackground(Uri.parse(cameraFilePath))
            this.currentImageSource = ImageSource.Camera
        } else {
            DebugLog.d(LOG_TAG, "Take picture failure")
        }
    }

    /**
     * The remote-config wording plus the project's hashtag, built in setupUI. It is used both as
     * EXTRA_TEXT and as the clipboard text.
     */
    private var shareText = ""

    private fun getSelectedColor(): Int {
        return ContextCompat.getColor(this, R.color.kmforchange_blue)
    }

    private fun getUnselectedColor(): Int {
        return ContextCompat.getColor(this, R.color.dark_text)
    }

    /**
     * The initializer bypasses the setter, so the button colours at launch come from the layout
     * until the first assignment.
     */
    private var currentImageSource: ImageSource = ImageSource.Illustration
        set(value) {
            binding.originalImageButton.setTextColor(if (value == ImageSource.Illustration) getSelectedColor() else getUnselectedColor())
            binding.originalImageButton.setDrawableColor(if (value == ImageSource.Illustration) getSelectedColor() else getUnselectedColor())

            binding.chooseImageButton.setTextColor(if (value == ImageSource.Gallery) getSelectedColor() else getUnselectedColor())
            binding.chooseImageButton.setDrawableColor(if (value == ImageSource.Gallery) getSelectedColor() else getUnselectedColor())

            binding.takePictureButton.setTextColor(if (value == ImageSource.Camera) getSelectedColor() else getUnselectedColor())
            binding.takePictureButton.setDrawableColor(if (value == ImageSource.Camera) getSelectedColor() else getUnselectedColor())

            // Exactly one button gets the selected colour. For example, Gallery colours
            // chooseImageButton's text and drawable with the selected colour and the other two
            // with the unselected one.
            field = value
        }

    override fun getAnalyticsScreenName(): AnalyticsConstants.ScreenName {
        return AnalyticsConstants.ScreenName.SHARE
    }

    companion object {
        private const val LOG_TAG = "ShareRunActivity"
        private const val STATE_CAMERA_FILE_PATH = "STATE_CAMERA_FILE_PATH"
        const val EXTRA_RUN = "EXTRA_RUN_ID"
        /**
         * Request code passed with the chooser in onShare.
         */
        const val REQUEST_INTENT_CHOOSER = 9

        @JvmStatic
        fun start(launcher: AbsActivity<*>, run: Run) {
            val intent = Intent(launcher, ShareRunActivity::class.java)
            intent.putExtra(EXTRA_RUN, run.runId)
            launcher.startActivity(intent)
        }
    }

    enum class ImageSource {
        Illustration,
        Gallery,
        Camera
    }

    override fun bindingInflater(layoutInflater: LayoutInflater): ActivityShareRunBinding = ActivityShareRunBinding.inflate(layoutInflater)

    override fun setupUI(savedInstanceState: Bundle?) {
        super.setupUI(savedInstanceState)

        displayBackButton()
        setLogoAsTitle()
        // Restores the path when the activity is recreated while the camera is open, so
        // takePictureLauncher's callback can still read it.
        savedInstanceState?.getString(STATE_CAMERA_FILE_PATH)?.let { cameraFilePath = it }

        // A missing extra makes the lookup use id 0.
        run =  RunQuery.getRunById(mRealm, intent.getLongExtra(EXTRA_RUN, 0))

        shareText = RemoteConfigManager.getString("wording_share_run")
        // For example, wording "Join me" with hashtag "#run" becomes "Join me #run". A null or
        // blank hashtag adds nothing.
        if (!run?.project?.hashtag.isNullOrBlank()) {
            shareText += " " + run?.project?.hashtag
        }

        binding.shareView.with(run)
        binding.shareView.setOnMessageDisplayChangeListener { isShowing ->
            ignoreCheckChanged = true
            binding.shareMessageSwitch.isChecked = isShowing
            ignoreCheckChanged = false
        }
        binding.shareMessageSwitch.setOnCheckedChangeListener { _, _ ->
            if (!ignoreCheckChanged) {
                binding.shareView.toggleMessage()
            }
        }

    }

    override fun setupInteractions() {
        super.setupInteractions()
        binding.originalImageButton.setOnClickListener { resetBackground() }
        binding.rotateImageLeft.setOnClickListener { rotateLeft() }
        binding.rotateImageRight.setOnClickListener { rotateRight() }

        binding.chooseImageButton.setOnClickListener { chooseImage() }
        binding.takePictureButton.setOnClickListener { takePicture() }
        binding.shareButton.setOnClickListener { onShare() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved only after createImageFile has assigned the path, since reading an unassigned
        // lateinit throws.
        if (::cameraFilePath.isInitialized) {
            outState.putString(STATE_CAMERA_FILE_PATH, cameraFilePath)
        }
    }

    private fun createImageFile(): File {
        // createTempFile appends generated digits after the prefix, so two pictures taken in the
        // same second still get distinct names of the form JPEG_<yyyyMMdd_HHmmss>_<digits>.jpg.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_${timeStamp}_"
        // The app-specific external pictures directory. The !! throws if it is unavailable and
        // null is returned.
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        val image = File.createTempFile(
            imageFileName, /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        )
        cameraFilePath = "file://" + image.absolutePath
        return image
    }

    private fun resetBackground() {
        binding.shareView.resetBackground()
        this.currentImageSource = ImageSource.Illustration
    }

    private fun rotateLeft() {
        binding.shareView.rotateLeft()
    }

    private fun rotateRight() {
        binding.shareView.rotateRight()
    }

    private fun chooseImage() {
        chooseImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    private fun takePicture() {
        // createImageFile runs before the launch and assigns cameraFilePath, so the result
        // callback has a path to read.
        takePictureLauncher.launch(IntentUtils.getFileUri(this, createImageFile()))
    }

    private fun onShare() {
        // The loading state lasts until getBitmap's callback runs, and it is hidden there before
        // the image file is written.
        showLoading()
        binding.shareView.getBitmap { bitmap ->
            hideLoading()
            val imageFileUri = ShareImageUtils.getImageUriFromBitmap(this, bitmap)

            val shareIntent = Intent(Intent.ACTION_SEND)
            // The PNG that ShareImageUtils wrote; without an image URI the intent carries only the text.
            if (imageFileUri != null) {
                shareIntent.type = "image/png"
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageFileUri)
            } else {
                shareIntent.type = "text/plain"
            }
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
            // REQUEST_INTENT_CHOOSER tags this launch, and the chooser title comes from
            // action_share.
            startActivityForResult(Intent.createChooser(shareIntent, getString(R.string.action_share)),
                REQUEST_INTENT_CHOOSER)

            // The clipboard copy and the analytics event happen as soon as the chooser is started,
            // whether or not a share is completed.
            ShareUtils.copyToClipboard(this, shareText)
            // The event carries the run's project name.
            run?.let {
                AnalyticsManager.sendEventHit(AnalyticsConstants.EventName.CLICK_RUN_SHARE_EXTENDED, it.project.name)
            }
        }
    }
}
