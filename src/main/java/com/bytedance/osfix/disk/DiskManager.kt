/*
 * Runs the disk module in the background. start launches a coroutine that, on the IO dispatcher,
 * first sets up the native illegal-deletion monitor and then the disk-usage worker, logging any
 * throwable instead of letting it escape. The worker is gated by a stored timestamp and by battery
 * state. When it runs, it reports analysis data plus draft and template sizes, runs the clean
 * policies if enabled, and stores the run time. diskConfig and applicationContext are lateinit and
 * must be assigned before start or any method that reads them.
 */
package com.bytedance.osfix.disk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Environment
import com.bytedance.osfix.disk.analysis.DiskAnalysis
import com.bytedance.osfix.disk.jni.IHookCallback
import com.bytedance.osfix.disk.jni.JniNative
import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer
import com.bytedance.sysoptimizer.ReceiverRegisterLancet
import java.io.File
import kotlin.math.round
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Singleton that holds the module state; as IHookCallback it is handed to JniNative, which calls
 * back onHookSuccess or onHookError.
 */
object DiskManager : IHookCallback {

    /**
     * Checked by updateFileCheckParams only after its delay; start and runWorker do not consult
     * it.
     */
    var enabled: Boolean = false
    val isEnabled: Boolean get() = enabled

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var diskConfig: DiskConfig

    lateinit var applicationContext: Context

    /**
     * Every call site uses ?., so a null reporter or log silently skips that output.
     */
    var dataReporter: IDataReporter? = null
    var libLoader: ILibLoader? = null
    var diskLog: IDiskLog? = null

    val recycleCallbacks = mutableSetOf<IDiskRecycleCallback>()

    /**
     * Each callback gets every path the native monitor reports, after the report is sent; adding
     * the same callback twice is ignored by the set.
     */
    val illegalRemoveCallbacks = mutableSetOf<IIllegalRemoveFileCallback>()

    /**
     * 启动磁盘模块，在协程中执行 startLaunch
     * */
    fun start() {
        // GlobalScope ties the job to no lifecycle, so it runs until startLaunch returns.
        GlobalScope.launch {
            startLaunch()
        }
    }

    /**
     * 默认运行
     * */
    private suspend fun startLaunch() {
        // The directory walks and SharedPreferences access are blocking, so all of this runs on
        // the IO dispatcher.
        withContext(Dispatchers.IO) {
            // One try covers both steps, so a failure in the monitor setup also skips runWorker.
            try {
                startIllegalRemoveMonitor()
                runWorker()
            } catch (e: Throwable) {
                e.printStackTrace()
                // The stack trace is always printed; the log entry is written only when the
                // message is non-null.
                e.message?.let {
                    diskLog?.e("DiskManager", it)
                }
            }
        }
    }

    /**
     * 进入disk模块后台统计操作，get disk size
     *
     * */
    fun runWorker() {
        // When the gate refuses, nothing runs and the stored time stays unchanged, so the next
        // call is checked against the same timestamp.
        if (shouldStartWorker()) {
            runDiskAnalysis()
            if (diskConfig.enablePolicy) {
                runPolicies()
            }
            // update start time
            saveLastStartWorkerTime()
        }
    }

    fun runPolicies() {
        // Policies run in list order; an exception from one skips the rest and the timestamp save.
        diskConfig.policies.forEach { it.clean() }
    }

    private fun runDiskAnalysis() {
        reportDiskUsage()
    }

    private fun saveLastStartWorkerTime() {
        // Same file and key as getLastStartWorkerTime; apply updates the in-memory value at once
        // and writes to disk in the background.
        val sp = applicationContext.getSharedPreferences("disk_manager_sp", Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor?.putLong("last_start_worker_time", System.currentTimeMillis())?.apply()
    }

    private fun getLastStartWorkerTime(): Long {
        val sp = applicationContext.getSharedPreferences("disk_manager_sp", Context.MODE_PRIVATE)
        // Returns 0 until a run has been saved, so the elapsed time is then the full epoch value.
        return sp.getLong("last_start_worker_time", 0)
    }

    /**
     * 只有特定条件下（充电中或电量高于50%）才会进行大盘分析
     *
     * 1. 距离上次执行大盘分析超过了 lastTimeGap
     * 2. 充电中或电量高于50%
     * */
    private fun shouldStartWorker(): Boolean {
        val lastStartTime = getLastStartWorkerTime()
        val curTime = System.currentTimeMillis()
        // Refuses only when less than lastTimeGap has passed and the stored time is in the past.
        // Example: with a gap of 86400000 and a last run 1000 ms ago, it returns false. If the
        // clock moved back behind the stored time, the gate passes.
        if (curTime - lastStartTime < diskConfig.lastTimeGap && curTime > lastStartTime) {
            diskLog?.d("DiskManager", "canStartAnalysisWorker < diskConfig.lastTimeGap = false")
            return false
        }

        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // A null receiver with ACTION_BATTERY_CHANGED returns the current sticky intent without
        // keeping a registration.
        val batteryStatus = registerReceiverWithFix(applicationContext, null, ifilter)

        // A missing intent or extra becomes -1, which matches neither charging state.
        val status: Int = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        val isCharging: Boolean = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL

        // Example: level 45, scale 100 gives 4500 / 100f = 45.0.
        val batteryPct: Float? = batteryStatus?.let { intent ->
            val level: Int = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale: Int = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            level * 100 / scale.toFloat()
        }

        // Charging or full passes whatever the level.
        if (isCharging) {
            return true
        }
        if (batteryPct != null) {
            // Strictly greater, so exactly 50.0 does not pass.
            if (batteryPct.compareTo(50f) > 0) {
                return true
            }
        }
        return false
    }

    fun reportDiskUsage() {
        // 获取磁盘大盘数据
        val diskInfo = DiskAnalysis(applicationContext).collectDiskInfo()
        reportDiskSize(diskInfo)
    }

    /**
     * 上报磁盘大盘数据
     * */
    private fun reportDiskSize(map: Map<String, String>) {
        // Insertion-ordered, so analysis values come first; the draft, template and derived keys
        // overwrite any analysis entries with the same name.
        val params: HashMap<String, String> = linkedMapOf()
        params.putAll(map)
        val draftRootFile = File(diskConfig.draftDir)
        var draftSum = 0.0
        // A missing draftDir adds no draft keys and contributes 0 to draftSum.
        if (draftRootFile.isDirectory) {
            var count = 0
            draftRootFile.listFiles()?.apply {
                for (file in this) {
                    // Only non-empty subdirectories count as drafts; loose files and empty folders
                    // are left out of the count but still add to draft_size.
                    if (file.isDirectory && file.listFiles()?.isEmpty() == false) {
                        count++
                    }
                }
            }
            val draftSize = DiskUtils.bytesToMb(DiskUtils.getDirSize(draftRootFile))
            draftSum += draftSize
            params["draft_count"] = count.toString()
            params["draft_size"] = draftSize.toString()
            if (count > 0) {
                // Example: 10.0 MB over 3 drafts gives round(333.33) / 100 = 3.33; the key is left
                // out when the count is 0.
                params["draft_size_average"] = (round(draftSize.toFloat() / count * 100.0) / 100.0).toString()
            }
        }


        var templateCount: Int? = null
        val templateRootFile = File(diskConfig.templateDir)
        if (templateRootFile.isDirectory) {
            // Every entry counts, files included; if listFiles returns null, templateCount stays
            // null and toString writes "null".
            templateCount = templateRootFile.listFiles()?.size
            val templateSize = DiskUtils.bytesToMb(DiskUtils.getDirSize(templateRootFile))
            // draftSum gathers draft and template MB for the other_size subtraction.
            draftSum += templateSize
            params["template_count"] = templateCount.toString()
            params["template_size"] = templateSize.toString()
            if (templateCount != null && templateCount > 0) {
                params["template_size_average"] = (round(templateSize.toFloat() / templateCount * 100.0) / 100.0).toString()
            }
        }


        // Example: a total of "500.5" with draftSum 120.25 gives 380.25. A non-numeric value makes
        // toFloat throw, which ends the report before it is sent.
        map["total_usage_size"]?.let {
            val total = it.toFloat()
            if (total > 0) {
                params["other_size"] = (round((total - draftSum) * 100.0) / 100.0).toString()
            }
        }

        // A null reporter drops the whole report.
        dataReporter?.report("disk_size_info", params)
    }

    override fun onHookSuccess() {
        if (diskConfig.debug) {
            diskLog?.d("DiskManager", "onHookSuccess: ")
        }
    }

    override fun onHookError() {
        if (diskConfig.debug) {
            diskLog?.d("DiskManager", "onHookError: ")
        }
    }

    fun startIllegalRemoveMonitor() {
        // When disabled, no paths are added and JniNative is never initialized here.
        if (!diskConfig.illegalDeleteConfig.enableIllegalDeleteMonitor) {
            return
        }
        // Must come before registration so the public media folders are in the list that is passed
        // on.
        addIllegalDeletePaths()
        JniNative.init()
        // Passes an ArrayList snapshot of the set as it is at this point.
        JniNative.registerIllegalPaths(diskConfig.illegalDeleteConfig.illegalDeletePath.toCollection(ArrayList()))

        JniNative.setIllegalRemoveCallback(object : IIllegalRemoveFileCallback {
            override fun onIllegalRemoveFile(path: String) {
                // Reported once per event before any callback runs, even when no callbacks are
                // registered.
                dataReporter?.report("illegal_remove", linkedMapOf<String, String>().apply {
                    set("illegal_path", path)
                })
                illegalRemoveCallbacks.forEach {
                    // Logged once per callback, so with 3 callbacks the path is logged 3 times.
                    diskLog?.e("DiskManager", "onIllegalRemoveFile You mustn't delete $path")
                    it.onIllegalRemoveFile(path)
                }
            }
        })
        // Starts last, after the paths and the callback are in place.
        JniNative.startIllegalRemoveMonitor(this@DiskManager)
    }


    /**
     * 添加通用的敏感目录：
     * 1. DCIM
     * 2. Pictures
     * 3. Music
     * 4. Movies
     * */
    private fun addIllegalDeletePaths() {
        val commonMonitorDirs = listOf(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath,
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath,
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).absolutePath,
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).absolutePath,
        )

        // Added to the config's set, so a repeated call adds no duplicates and the paths stay in
        // diskConfig.
        commonMonitorDirs.forEach { dirPath ->
            diskConfig.illegalDeleteConfig.illegalDeletePath.add(dirPath)
        }
        diskLog?.d("DiskManager", "illegalDeletePaths = ${diskConfig.illegalDeleteConfig.illegalDeletePath}")
    }

    fun updateFileCheckParams(filePath: String, checkParams: String) {
        // Each call starts its own job and calls are not merged; enabled is read after the 20 s
        // wait, so turning it off within that window skips the update.
        GlobalScope.launch(Dispatchers.IO) {
            // 20s后再更新文件检查参数
            delay(20000)
            if (isEnabled) {
                applyFileCheckParams(filePath, checkParams)
            }
        }
    }

    fun applyFileCheckParams(filePath: String, checkParams: String) {
        // init and startFileRecord run on every apply, before the parameters are passed.
        JniNative.init()
        JniNative.startFileRecord(this@DiskManager)
        JniNative.updateFileCheckParams(filePath, checkParams)
    }

    /**
     * registerReceiver 的防崩溃封装
     */
    @JvmStatic
    fun registerReceiverWithFix(context: Context, receiver: BroadcastReceiver?, filter: IntentFilter): Intent? {
        if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
            ReceiverRegisterCrashOptimizer.doHWReceiverFix()
        }
        return try {
            // The four-argument overload delivers onReceive on the given handler; the null
            // permission places no permission requirement on the sender.
            if (ReceiverRegisterCrashOptimizer.doRegisterHandler()) {
                ReceiverRegisterLancet.initHandler()
                context.registerReceiver(
                    receiver,
                    filter,
                    null,
                    ReceiverRegisterLancet.sReceiverHandler
                )
            } else {
                context.registerReceiver(receiver, filter)
            }
        } catch (e: Exception) {
            // The exception is handed to the fallback only when fixedOpen is true; otherwise it
            // goes to the caller, which for shouldStartWorker ends in startLaunch's catch.
            if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
                ReceiverRegisterCrashOptimizer.registerReceiver(receiver, filter)
            } else {
                throw e
            }
        }
    }

}
