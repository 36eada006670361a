/*
 * Builds a morph animation from a list of face images, or shows one already saved at a given path,
 * and handles sharing and watermark removal through ads. onCreate reads the launch extras and,
 * when no path is given, calls initProcessing. initProcessing runs generate off the main thread
 * and then shows the result as a GIF in the ImageView or as a video in the VideoView. generate
 * works on a Parcel copy of the list, passes it through the FaceManager resize and crop steps with
 * one shared minimum size, and writes a new cache file while reporting progress through
 * progressCount. currentFile holds the latest result, and both the share and remove-watermark
 * buttons do nothing while it is null.
 */
package com.zenladex.facemorph.activities

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.text.format.Formatter
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.processing.ProcessingInterstitialListener
import app.processing.ProcessingCompletion
import app.models.ImageData
import app.models.ImageSize
import app.binding.ImagePicker.CacheDirs
import app.binding.FaceManager
import app.binding.FaceMorpher
import app.binding.RefinedPhoto
import app.binding.Preferences
import app.utils.bitmap.BundleReader
import app.utils.bitmap.DialogHelper
import app.utils.bitmap.ImageStorage
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenladex.facemorph.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID

class ProcessingActivity : AppCompatActivity() {

    /**
     * Created and loaded in onCreate; the share button shows it only if it has finished loading,
     * otherwise it shares the file directly.
     */
    lateinit var mInterstitialAd: InterstitialAd
    private lateinit var rewardedAd: RewardedAd

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Public field written back in onSaveInstanceState and read again in onCreate; at creation,
     * false means the first run is asked to add the watermark.
     */
    @JvmField
    var userEarnedReward: Boolean = false

    /**
     * Stays null until generate returns a file or a path is given at launch.
     */
    @JvmField
    var currentFile: File? = null
    private var imageList: ArrayList<ImageData>? = null
    /**
     * Set only on a run with initLoad true, to a separate Parcel copy of the starting list that
     * later steps never touch.
     */
    @JvmField
    var imageListCopy: ArrayList<ImageData>? = null
    private var imagePath: String? = null
    /**
     * 2 makes an .avi file played in the VideoView; 1 (also the default when the extra is missing)
     * makes a .gif shown through Glide.
     */
    private var animType = 1
    /**
     * first is the finite bar's maximum and second its progress; the LiveData is handed to
     * saveMorphGif.
     */
    private val progressCount = MutableLiveData<Pair<Int, Int>>()
    /**
     * Kept so onDestroy can cancel the running generation.
     */
    private var processingJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_processing)


        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        imageList = intent?.getParcelableArrayListExtra("parcel_image_list")
        animType = intent?.getIntExtra("parcel_animation_type", 1) ?: 1
        imagePath = intent?.getStringExtra("parcel_image_path")

        // Takes the reward flag from saved state or the launch extras, so a recreated screen keeps
        // an earned reward.
        userEarnedReward = BundleReader.getBoolean("parcel_user_reward", savedInstanceState, intent?.extras)

        loadRewardAd()



        //        setup ads interstitial ad
        mInterstitialAd = InterstitialAd(this)

        mInterstitialAd
            .adListener = ProcessingInterstitialListener(this)
        mInterstitialAd
            .adUnitId = getString(R.string.completion_ad_id)
        mInterstitialAd
            .loadAd(
                AdRequest.Builder()
                    .build()
            )



        // Bound to this activity's lifecycle. The first update hides the spinner for good; for
        // example, (40, 10) sets the bar to max 40 and progress 10.
        progressCount.observe(this, object : Observer<Pair<Int, Int>> {
            override fun onChanged(data: Pair<Int, Int>?) {
                findViewById<ProgressBar>(R.id.progress_bar_infinite).visibility = View.INVISIBLE
                findViewById<ProgressBar>(R.id.progress_bar_finite).max = data!!.first
                findViewById<ProgressBar>(R.id.progress_bar_finite).progress = data.second
            }
        })

        // Confirming the dialog runs the listener built by removeWatermark, which shows the
        // rewarded ad.
        findViewById<Button>(R.id.btn_remove_water_mark).setOnClickListener {
            if (currentFile != null) {
                DialogHelper.showRemoveWatermarkDialog(
                    this,
                    removeWatermark()
                )
            }
        }
        findViewById<Button>(R.id.btn_share).setOnClickListener {
            if (currentFile != null) {
                if (mInterstitialAd.isLoaded) {
                    mInterstitialAd.show()
                } else {
                    ImageStorage.shareFile(this, currentFile!!)
                }
            }
        }

        // Without a path the screen generates from the list; with a path it only displays the
        // existing file, so the watermark button is hidden.
        if (imagePath == null) {
            initProcessing(imageList, true, !userEarnedReward)
        } else {
            currentFile = File(imagePath!!)
            Glide.with(applicationContext)
                .asGif()
                .load(imagePath)
                .into(findViewById<ImageView>(R.id.image_view))
            findViewById<Button>(R.id.btn_remove_water_mark).visibility = View.GONE


        }


        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Same key that onCreate reads through BundleReader, so the flag survives rotation.
        outState.putBoolean("parcel_user_reward", userEarnedReward)
    }

    /**
     * Replaces rewardedAd on every call; removeWatermark checks isLoaded at click time instead of
     * waiting on the callback.
     */
    fun loadRewardAd() {
        rewardedAd =
            RewardedAd(this, getString(R.string.reward_ad_id))
        rewardedAd
            .loadAd(
                AdRequest.Builder()
                    .build(), RewardCallback()
            )

    }

    /*Rewarded ad load callback*/
    class RewardCallback : RewardedAdLoadCallback() {


        /**
         * Load results are not acted on here; the loaded state is read later through
         * rewardedAd.isLoaded.
         */
        override fun onRewardedAdLoaded() {
            super.onRewardedAdLoaded()

        }

        override fun onRewardedAdFailedToLoad(errorCode: Int) {
            super.onRewardedAdFailedToLoad(errorCode)

        }


    }

    /*Rewarded ad to remove water mark*/
    private fun removeWatermark(): DialogInterface.OnClickListener {
        // dialog and which are not used. If the ad has not loaded, only an error toast is shown
        // and no new load is started.
        return DialogInterface.OnClickListener { dialog, which ->
            if (rewardedAd.isLoaded) {
                rewardedAd.show(this, ProcessingCompletion(this))
            } else {

                Toast.makeText(
                    this,
                    R.string.error_msg,
                    Toast.LENGTH_LONG
                ).show()

            }
        }
    }

    /*create event*/
    private fun logGenerateEvent(fileCount: Int, fileSize: String) {
        // For 3 files and a formatted size of 1.2 MB, the item name is "3-Files:Size-1.2 MB".
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "$fileCount-" + "Files:" + "Size-$fileSize")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    /**
     * Writes the list into a Parcel and reads it back through ImageData.CREATOR, giving new item
     * objects. setDataPosition(0) rewinds the Parcel first; otherwise the read would start after
     * the written data. The Parcel is recycled before the copy is returned.
     */
    private fun parcelCopy(photoList: ArrayList<ImageData>): ArrayList<ImageData> {
        val parcel = Parcel.obtain()
        parcel.writeTypedList(photoList)
        parcel.setDataPosition(0)
        val copy = parcel.createTypedArrayList(ImageData.CREATOR)!!
        parcel.recycle()
        return copy
    }

    /*generate file from list of images*/
    private suspend fun generate(
        photoList: ArrayList<ImageData>?,
        initLoad: Boolean,
        addWaterMark: Boolean
    ): File? {
        // All heavy work runs on the Default dispatcher. A null list returns null without touching
        // any files.
        return withContext(Dispatchers.Default) {
            val context = this@ProcessingActivity
            if (photoList == null) {
                null
            } else {
                if (initLoad) {
                    imageListCopy = parcelCopy(photoList)
                }
                // The steps below change the items in place, so each run works on its own Parcel
                // copy and the list it is given (Home's items or imageListCopy) stays as it was.
                val photoList = parcelCopy(photoList)
                /*
                * get animation speed and frame size preferences
                * */
                val speedId = Preferences.getFrameSpeed(context)
                // Unknown speed or size ids fall back to the medium config in both lookups.
                val sizeId = Preferences.getGifSize(context)
                val speedConfig = FrameRateConfig.getConfigById(speedId)
                val sizeConfig = FrameSizeConfig.getSizeById(sizeId)

                /*
                * load and resize images to the frame size
                * */
                FaceManager.loadResizeAndAdjust(photoList, sizeConfig.frameSize)
                // This one minSize is handed to cropImage, refinedPhotoList and saveMorphGif, so
                // all three steps use the same size.
                val minSize = FaceManager.findMinSize(photoList)

                /*
                * crop all images
                * */
                FaceManager.cropImage(photoList, minSize)
                /*
                * final set of cropped images to use
                * */
                val refinedPhotoList: ArrayList<RefinedPhoto> =
                    FaceManager.refinedPhotoList(photoList, minSize)

                /*
                * generate the animation file
                * */
                val extension = if (animType == 2) {
                    ".avi"
                } else {
                    ".gif"
                }
                // A random UUID name means every run creates a new file beside earlier ones.
                val gifFile = File(
                    CacheDirs.getGifDir(context),
                    UUID.randomUUID().toString() + extension
                )
                // progressCount goes in here, which is how the observer set up in onCreate
                // receives progress updates.
                FaceMorpher.companion.saveMorphGif(
                    gifFile,
                    refinedPhotoList,
                    minSize,
                    speedConfig,
                    progressCount,
                    animType,
                    addWaterMark
                )

                // Paths come from the working copy, with null paths dropped, and are used both for
                // cleanup and for the logged file count.
                val photoPaths =
                    photoList.filter { it.path != null }.map { it.path }.toList()
                /*
                * delete image that has no usage
                * */

                val unusedFiles = CacheDirs.getTempDir(context).listFiles()?.toMutableList()
                // listFiles returns null when the temp directory is missing or cannot be read, and
                // then nothing is deleted.
                if (unusedFiles != null) {
                    for (path in photoPaths) {
                        if (path != null) {
                            // Matching is by file name only. If the temp dir holds a.jpg and b.jpg
                            // and one path ends in a.jpg, only b.jpg is deleted.
                            val keptFile: File? = unusedFiles.find { it.name == File(path).name }
                            if (keptFile != null) {
                                unusedFiles.remove(keptFile)
                            }
                        }
                    }
                    for (file in unusedFiles) {
                        file.delete()
                    }
                }

                // The count is the number of non-null paths and the size is the length of the new
                // file in bytes, formatted for display.
                logGenerateEvent(
                    photoPaths.size,
                    Formatter.formatFileSize(context, gifFile.length())
                )

                gifFile
            }
        }
    }


    fun initProcessing(
        photoList: ArrayList<ImageData>?,
        initLoad: Boolean,
        addWaterMark: Boolean
    ) {


        // Launched on Main so the view updates here run on the UI thread, while generate moves the
        // heavy work to Default.
        processingJob = GlobalScope.launch(Dispatchers.Main) {


            findViewById<ImageView>(R.id.image_view).visibility = View.GONE

            // When no watermark is requested, the finite bar is reset to 0 and the watermark
            // message is shown before generating.
            if (!addWaterMark) {

                findViewById<ProgressBar>(R.id.progress_bar_finite).progress = 0
                findViewById<TextView>(R.id.text_view_msg).text =
                    getString(R.string.water_mark_msg)
            }

            val file = generate(photoList, initLoad, addWaterMark)
            // Assigned even when the result is null, which leaves both buttons inactive.
            this@ProcessingActivity.currentFile = file


                if (file != null) {
                    // Only animType 1 and 2 have branches here; any other value shows nothing.
                    when (animType) {
                        1 -> {
                            findViewById<ImageView>(R.id.image_view).visibility = View.VISIBLE
                            findViewById<VideoView>(R.id.video_view).visibility = View.GONE
                            Glide.with(applicationContext)
                                .asGif()
                                .load(file)
                                .listener(object : RequestListener<GifDrawable> {
                                    override fun onResourceReady(
                                        resource: GifDrawable,
                                        model: Any?,
                                        target: Target<GifDrawable>?,
                                        dataSource: DataSource?,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        // Returning false lets Glide put the loaded drawable into
                                        // the ImageView as usual.
                                        return false
                                    }

                                    override fun onLoadFailed(
                                        e: GlideException?,
                                        model: Any?,
                                        target: Target<GifDrawable>,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        Toast.makeText(
                                            this@ProcessingActivity,
                                            getString(R.string.error_msg),
                                            Toast.LENGTH_LONG
                                        ).show()
                                        this@ProcessingActivity.finish()
                                        // Returning true tells Glide the failure has been handled,
                                        // after the toast is shown and the screen is closed.
                                        return true
                                    }
                                })
                                .into(findViewById<ImageView>(R.id.image_view))
                        }
                        2 -> {
                            findViewById<ImageView>(R.id.image_view).visibility = View.GONE
                            findViewById<VideoView>(R.id.video_view).visibility = View.VISIBLE
                            // The VideoView plays straight from the cache file's absolute path.
                            findViewById<VideoView>(R.id.video_view).setVideoPath(file.absolutePath)
                            findViewById<VideoView>(R.id.video_view).start()
                        }
                    }
                }

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // A closed or rotated screen stops waiting for its run; a recreated one starts its own.
        processingJob?.cancel()
    }

    /**
     * Makes the action bar's up arrow, enabled in onCreate, act the same as back.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    companion object Launcher {
        /**
         * The extra key must match the one onCreate reads; the screen then only displays this file
         * and hides the watermark button.
         */
        fun startWithPath(context: Context, imagePath: String) {
            val intent = Intent(context, ProcessingActivity::class.java)
            intent.putExtra("parcel_image_path", imagePath)
            context.startActivity(intent)
        }

        /**
         * Starts a fresh generation; animType chooses between GIF output (1) and AVI output (2).
         */
        fun startWithList(context: Context, list: ArrayList<ImageData>, animType: Int) {
            val intent = Intent(context, ProcessingActivity::class.java)
            intent.putParcelableArrayListExtra("parcel_image_list", list)
            intent.putExtra("parcel_animation_type", animType)
            context.startActivity(intent)
        }
    }

    interface FrameRateConfig {
        companion object {
            val defaultConfig: FrameSpeed
                get() = mediumSpeed
            /**
             * In all three speeds durationPerSet divided by imageCountPerSet is 100, e.g. 1000 /
             * 10. Only the set length changes.
             */
            private val highSpeed = FrameSpeed(2, 1000, 10)
            private val mediumSpeed = FrameSpeed(1, 2000, 20)
            private val lowSpeed = FrameSpeed(0, 3000, 30)

            /**
             * Maps a stored preference id to a speed; ids other than 0, 1 and 2 return
             * mediumSpeed.
             */
            fun getConfigById(id: Int): FrameSpeed {
                return when (id) {
                    2 -> highSpeed
                    1 -> mediumSpeed
                    0 -> lowSpeed
                    else -> mediumSpeed
                }

            }
        }
    }

    interface FrameSizeConfig {
        companion object {
            val defaultSize: FrameSize
                get() = mediumSize
            /**
             * Each id here matches the id checked in getSizeById, and mediumSize is also the
             * default.
             */
            private val largeSize = FrameSize(2, ImageSize(480, 640))
            private val mediumSize = FrameSize(1, ImageSize(240, 320))
            private val smallSize = FrameSize(0, ImageSize(120, 160))

            /**
             * Ids other than 0, 1 and 2 return mediumSize, the same as defaultSize.
             */
            fun getSizeById(id: Int): FrameSize {
                return when (id) {
                    2 -> largeSize
                    1 -> mediumSize
                    0 -> smallSize
                    else -> mediumSize
                }
            }
        }
    }

    data class FrameSpeed(val id: Int, @JvmField val durationPerSet: Int, @JvmField val imageCountPerSet: Int)
    /**
     * id matches the value passed to getSizeById, and frameSize is what loadResizeAndAdjust
     * receives in generate.
     */
    data class FrameSize(val id: Int, val frameSize: ImageSize)
}
