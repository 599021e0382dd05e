/*
 * Collects a feedback message, a contact string and up to three picked images or videos, then
 * uploads them with device details and the newest copied log file. initListeners creates the photo
 * adapter and asks for media permissions, initView reads the launch extras into the fields, and
 * initData wires the input listeners; initData uses the adapter, so initListeners must run first.
 * On submit, the contact is validated, the parameter map and file list are built, and the log
 * folder is copied into a logcache directory. The upload callback then dismisses the loading
 * dialog, shows a toast and empties logcache.
 */
package com.jalnenor.logmanager

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.SuppressLint
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.FeedbackBinding
import cn.com.jalnenor.calverel.viper70my.R
import com.jalnenor.logmanager.util.AppUtils
import com.jalnenor.logmanager.util.DeviceUtil
import com.jalnenor.logmanager.util.LoadingDialog
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.util.Locale

class LogActivity: BaseMVActivity<FeedbackBinding>(FeedbackBinding::inflate) {

    /**
     * Created on the first upload and reused by later ones, so repeated submits share one dialog
     * instance.
     */
    var loadingDialog: LoadingDialog? = null
    /**
     * This and the next four fields are set from intent extras in initView and only read in
     * submitFeedback; null values leave their keys out of the request.
     */
    private var wifiLink: String?=null
    private var wifiIp: String?=null
    /**
     * Stays true only when the intent has no extras at all; once extras exist, Bundle.getBoolean
     * returns false for a missing isGPSOpen key.
     */
    private var gpsOpen: Boolean =true
    private var brand: String?=null
    private var logPath: String?=null
    private val emailRegex = "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}"

    private fun isValidContact(contact: String): Boolean {
        return if (contact.matches(Regex(emailRegex))) {
            // Email format
            true
        } else if (contact.length<10){
            val string = this.resources.getString(R.string.input4)
            AppUtils.showToast(this@LogActivity,string)
            false
        }else if (contact.toLongOrNull() != null) {
            // Phone number format (must be exactly 11 digits if it's numeric)
            if (contact.length == 11) {
                true
            } else {
                val string = this.resources.getString(R.string.input5)
                AppUtils.showToast(this@LogActivity,string)
                false
            }
        } else {
            val string = this.resources.getString(R.string.input6)
            AppUtils.showToast(this@LogActivity,string)
            false
        }
    }
    /**
     * Holds the picked photos plus, when fewer than three are picked, a trailing placeholder entry
     * built with "add".
     */
    lateinit var adapter: PhotoAdapter
    override fun initData() {
        // When the keyboard closes, the submit bar returns after a 500 ms delay; focusing either
        // input hides it immediately.
        AppUtils.setKeyboardListener(this) { isOpen ->
            // 键盘打开和关闭的事件处理
            if (isOpen) {
                binding.layoutSubmit.visibility = View.GONE
            } else {
                binding.layoutSubmit.postDelayed({
                    binding.layoutSubmit.visibility = View.VISIBLE

                }, 500L)
            }
        }
        binding.etFeedbackPhone.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.layoutSubmit.visibility = View.GONE


            }
        }
        binding.etFeedbackText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.layoutSubmit.visibility = View.GONE


            }
        }
        binding.layoutAddFeedback.setOnClickListener {
            pickPhotos(adapter.data)
        }
        binding.layoutSubmit.setOnClickListener {

            if (AppUtils.isNetworkAvailable(this@LogActivity)){
                submitFeedback()
            }else{
                val string = this.resources.getString(R.string.network_error_tip)
                AppUtils.showToast(this@LogActivity,string)
            }

        }

        // This watcher and the one on the contact field share one rule: the alternate submit label
        // tvFeedbackSubmit2 shows only while both fields are non-empty, so each field has to
        // re-check the other.
        binding.etFeedbackText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                val contentLength = binding.etFeedbackText.text.length
                val contactLength = binding.etFeedbackPhone.text.length
                if (contentLength >0 && contactLength>0){
                    binding.tvFeedbackSubmit1.visibility = View.GONE
                    binding.tvFeedbackSubmit2.visibility = View.VISIBLE
                }else{
                    binding.tvFeedbackSubmit1.visibility = View.VISIBLE
                    binding.tvFeedbackSubmit2.visibility = View.GONE
                }

            }
        })
        binding.etFeedbackPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(s: Editable?) {
                val contentLength = binding.etFeedbackText.text.length
                val contactLength = binding.etFeedbackPhone.text.length
                if (contentLength >0 && contactLength>0){
                    binding.tvFeedbackSubmit1.visibility = View.GONE
                    binding.tvFeedbackSubmit2.visibility = View.VISIBLE
                }else{
                    binding.tvFeedbackSubmit1.visibility = View.VISIBLE
                    binding.tvFeedbackSubmit2.visibility = View.GONE
                }
            }
        })
        // After removing an item, the new size decides the layout. Three photos minus one leaves 2
        // items, so a placeholder is appended if none exists. With photo, photo and placeholder,
        // removing a photo leaves 2 items that already include the placeholder, so nothing
        // changes. Removing the last photo leaves only the placeholder, so the grid is hidden and
        // layoutAdd is shown again.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id==R.id.iv_item_close){
                adapter.removeAt(position)
                val data = adapter.data as MutableList<Photo>
                val photo = Photo(null, null, "add", 0, 0, 0, 0, 0, 0, null)
                when (adapter.data.size) {
                    0 -> {
                        binding.photoFeedRecyclerView.visibility = View.GONE
                        binding.layoutAdd.visibility = View.VISIBLE
                    }

                    1 -> {
                        if (!data.contains(photo)) adapter.addData(photo)
                        else{
                            binding.photoFeedRecyclerView.visibility = View.GONE
                            binding.layoutAdd.visibility = View.VISIBLE
                        }
                    }

                    2 -> {
                        if (!data.contains(photo)) adapter.addData(photo)
                    }
                }
            }else if (view.id==R.id.iv_item_add){
                // Tapping the placeholder reopens the picker with the current list as the
                // preselection.
                pickPhotos(adapter.data as MutableList<Photo>)
            }
        }

        // 监听输入框的文本变化并更新显示
        binding.etFeedbackText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: android.text.Editable?) {
                // 更新显示输入的字符数
                binding.tvInputNum.text = "${binding.etFeedbackText.text.toString().length}/150"
            }
        })
    }

    /**
     * Runs three checks in order, stopping at the first failure with its own toast: empty content
     * (input1), empty contact (input2), then isValidContact.
     */
    private fun submitFeedback() {
        val contentLength = binding.etFeedbackText.text
        if (contentLength.isEmpty()){
            val string = this.resources.getString(R.string.input1)
            AppUtils.showToast(this@LogActivity,string)
        }else{
            val contactLength = binding.etFeedbackPhone.text
            if (contactLength.isEmpty()){
                val string = this.resources.getString(R.string.input2)
                AppUtils.showToast(this@LogActivity,string)
            }else{
                if (isValidContact(binding.etFeedbackPhone.text.toString())){
                    val photos=ArrayList<File>()
                    // Skips the placeholder entry so only real picked files are uploaded.
                    for (i in adapter.data) {
                        if (i.path!="add"){
                            photos.add(File(i.path))
                        }
                    }
                    // LinkedHashMap keeps insertion order, so the logged params and the request
                    // fields follow the order below.
                    val param = LinkedHashMap<String, String>()
                    param["phonePlatform"] = "Android"//Phone platform
                    param["phoneModel"] = "${Build.BRAND}:${Build.MODEL}" //Mobile phone models
                    param["osVersion"] = Build.VERSION.SDK_INT.toString()
                    param["location"] = "1"
                    param["localNetwork"] = "1"
                    if (gpsOpen){ //Whether GPS positioning (1:On 0:Not open)
                        param["wirelessData"] = "1"
                    }else param["wirelessData"] = "0"
                    if (wifiIp!=null){
                        param["ipAddress"] =wifiIp as String
                    }
                    val countryName = Locale.getDefault().language
                    param["countryName"] = countryName
                    val operatorName = DeviceUtil.operatorName(this)
                    param["operatorName"] = operatorName
                    param["appId"] = packageName
                    val appName = DeviceUtil.getAppName(application)
                    param["appName"] = appName
                    param["appVersion"] = AppUtils.versionCode(this).toString()
                    // A brand extra that is missing or empty falls back to
                    // DeviceUtil.getDeviceName().
                    if (brand==null||brand!!.isEmpty()){
                        param["deviceModel"] = DeviceUtil.getDeviceName()
                    }else{
                        param["deviceModel"] = brand as String
                    }
                    if (wifiLink!=null){
                        param["deviceWifi"] = wifiLink as String
                    }
                    param["firmwareVersion"] = ""//Firmware version
                    param["bluetoothName"] = "" //Bluetooth name
                    param["feedbackContent"] = binding.etFeedbackText.text.toString()//Submit non-empty content
                    param["contactInfo"] = binding.etFeedbackPhone.text.toString() //Non-empty fill-in
                    param["userId"] =  ""
                    AppUtils.log("params:"+param)
                    // The logPath extra takes precedence; without it the fixed logger directory
                    // under the app's external Download folder is used.
                    val logPath = if (this.logPath.isNullOrEmpty()) File("/storage/emulated/0/Android/data/${packageName}/files/Download/logger") else File(this.logPath!!)
                    //Copy the log files into the logcache folder and attach the last one
                    val copyLog=File(getExternalFilesDir("Download"), "logcache")
                    // If the log directory does not exist, nothing is copied and only the photos
                    // are uploaded.
                    if (logPath.exists()){
                        if (!copyLog.exists()){
                            copyLog.mkdirs()
                        }
                        val files = logPath.listFiles()!!
                        for (file in files) {
                            val targetFile=File(copyLog,file.name)
                            // Kotlin's copyTo without overwrite throws FileAlreadyExistsException
                            // when the target exists, so any stale copy is deleted first.
                            if (targetFile.exists()){
                                targetFile.delete()
                            }
                            File(file.path).copyTo(targetFile)
                        }
                        // Only one log file is attached: the final entry in the order listFiles
                        // returns for logcache.
                        val fileArray = copyLog.listFiles()
                        if (fileArray!=null && fileArray.isNotEmpty()){
                            photos.add(fileArray[fileArray.size-1])
                        }

                    }
                    uploadFeedback(param,photos)
                }
            }
        }

    }

    /**
     * Shows the loading dialog, then hands the params and files to AppUtils.uploadFeedback with an
     * OkHttp callback.
     */
    private fun uploadFeedback(param: Map<String, String>, photos: ArrayList<File>) {
        if (loadingDialog==null){
            loadingDialog=LoadingDialog(this)
        }
        loadingDialog?.show()
        AppUtils.uploadFeedback(param,photos,object : Callback{
            // OkHttp calls this off the main thread, so dialog and toast work is posted with
            // runOnUiThread, while clearLogCache runs directly on the callback thread.
            override fun onFailure(call: Call, e: IOException) {
                Log.e("LogActivity", "postFilesAndParams:onFailure->$e")
                this@LogActivity.runOnUiThread {
                    loadingDialog?.dismiss()
                    val string = this@LogActivity.resources.getString(R.string.input3)
                    AppUtils.showToast(this@LogActivity,string)
                }
                clearLogCache()
            }
            // Reached whenever the server returns a response, whatever its status code. The dialog
            // is dismissed, the input7 toast is shown and the screen is closed.
            override fun onResponse(call: Call, response: Response) {
                this@LogActivity.runOnUiThread {
                    loadingDialog?.dismiss()
                    val string = this@LogActivity.resources.getString(R.string.input7)
                    AppUtils.showToast(this@LogActivity,string)
                    this@LogActivity.finish()
                }
                clearLogCache()
            }
        })
    }

    /**
     * Deletes only the files directly inside logcache and keeps the folder itself; when the folder
     * is missing, listFiles returns null and nothing happens.
     */
    private fun clearLogCache() {
        val copyLog=File(getExternalFilesDir("Download"), "logcache")
        val files = copyLog.listFiles()
        if (files != null) {
            for (i in files){
                i?.delete()
            }
        }
    }

    /**
     * The current adapter list is passed as the preselection, and the picker result replaces the
     * adapter data completely.
     */
    private fun pickPhotos(adapter:List<Photo>) {
        EasyPhotos.createAlbum(this,false,false, AlbumImageEngine.create())
            .setFileProviderAuthority("$packageName.fileprovider")
            .setCount(3)
            .setVideoMaxSecond(60)
            .setSelectedPhotos(adapter as ArrayList<Photo>?)
            .complexSelector(false, 1, 2)
            .start(object : SelectCallback(){
                // With one or more results the grid replaces layoutAdd. Fewer than three results
                // get a trailing placeholder, so two picks give three items and three picks give
                // no add slot.
                override fun onResult(photos: ArrayList<Photo>, isOriginal: Boolean) {
                    AppUtils.log(photos.toString())
                    binding.photoFeedRecyclerView.visibility= if (photos.size>0) View.VISIBLE else View.GONE
                    binding.layoutAdd.visibility=if (photos.size>0) View.GONE else View.VISIBLE
                    if (photos.size<3) {
                        val photo = Photo(null, null, "add", 0, 0, 0, 0, 0, 0, null)
                        photos.add(photo)
                    }
                    this@LogActivity.adapter.setNewData(photos)
                }
                override fun onCancel() {
                }
            })
    }

    /**
     * Makes the status bar white with dark icons, then copies the launch extras into the fields
     * used by submitFeedback.
     */
    override fun initView() {
        // 获取当前窗口的 Window 对象，用于修改窗口属性
        val window: Window = window

// 设置标志位为 FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS，以便绘制系统栏的背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

// 设置状态栏的背景颜色为白色
        window.statusBarColor = this.resources.getColor(R.color.white)

// 设置状态栏文本为深色
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR //The status bar text is dark

        // A missing extra leaves the matching string field null. The IP is read under the key
        // "ling_wifi_ip" exactly as written.
        intent?.extras?.run {
            wifiLink=getString("link_wifi")
            wifiIp=getString("ling_wifi_ip")
            gpsOpen=getBoolean("isGPSOpen")
            brand=getString("brand")
            logPath=getString("logPath")
        }
    }

    /**
     * Assigns the adapter here; initData calls it, and reading the lateinit field before this
     * point would throw.
     */
    override fun initListeners() {
        pageHead.setTitle(this.resources.getString(R.string.feedback_problem))
        this.setHideKeyboardOnTouch(true)
        adapter=PhotoAdapter()
        // Three columns match the three-item limit set in pickPhotos.
        binding.photoFeedRecyclerView.layoutManager=GridLayoutManager(this,3)
        binding.photoFeedRecyclerView.setHasFixedSize(true)
        binding.photoFeedRecyclerView.adapter=adapter
        binding.photoFeedRecyclerView.visibility =View.GONE
        val permissionHelper = XXPermissions.with(this)
        // Requests permissions only when neither pair is already granted: the media pair (images
        // and video) or the legacy pair (read and write storage).
        if (!XXPermissions.isGranted(this,READ_MEDIA_IMAGES,READ_MEDIA_VIDEO) && !XXPermissions.isGranted(this,READ_EXTERNAL_STORAGE,WRITE_EXTERNAL_STORAGE)){
            // The media pair is requested on API 33 and up, or on API 31 (S) and up when
            // DeviceUtil.isHuaWei() holds; otherwise the legacy storage pair is requested.
            val hResult = DeviceUtil.isHuaWei() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            if (Build.VERSION.SDK_INT >= 33 || hResult ) {
                permissionHelper.permission(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO)
            }else{
                permissionHelper.permission(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
            }
            permissionHelper.request(object :
                OnPermissionCallback {
                override fun onGranted(
                    permissions: MutableList<String>,
                    all: Boolean
                ) {
                    openAlbum()
                }
                // Shows a toast, then opens the permission settings screen through XXPermissions
                // for the denied permissions.
                override fun onDenied(
                    permissions: MutableList<String>,
                    never: Boolean
                ) {

                    AppUtils.showToast(this@LogActivity, "Permission denial")
                    XXPermissions.startPermissionActivity(
                        this@LogActivity,
                        permissions
                    )
                }
            })
        }
    }

    /**
     * Only preloads the album through EasyPhotos.preLoad; the picker itself opens later from
     * pickPhotos.
     */
    private fun openAlbum() {
        EasyPhotos.preLoad(this)
    }
}
