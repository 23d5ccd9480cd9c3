/*
 * Overlays freehand scratch and erase strokes on a zoomable photo and reports whether any
 * scratched area still remains. onTouchEvent tracks the finger for the brush preview. handleScroll
 * maps each scroll position through the inverse of mMatrix and appends it to a PathData in
 * pathDataMap, keyed by the gesture's start point. handleOnDraw replays the stored paths inside a
 * saved layer, so erase strokes clear earlier scratch strokes, and renderPathMaskHasContent
 * replays the same paths onto a small offscreen mask to decide validity. Size changes rebind the
 * raw bitmap after a short delay and rescale the stored points.
 */
package com.bytedance.dreamina.ui.photo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.bytedance.dreamina.utils.SizeUtil
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.services.apm.api.EnsureManager
import kotlin.math.roundToInt

/**
 * Single-finger moves paint rather than pan; drags and flings reach the parent only when more than
 * one pointer is down.
 */
class GraffitiPhotoView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
): PhotoView(context, attributeSet, defStyleAttr) {
    companion object {
        private const val TAG = "GraffitiPhotoView"
    }

    // 当前的涂抹模式
    var currentMode = PaintMode.ScratchMode
        set(mode) {
            field = mode
            // Redraws so the overlay appears or disappears at once, since handleOnDraw skips it in
            // NormalMode.
            invalidate()
        }

    // 笔刷颜色
    var pathColor = Color.parseColor("#998D57FF")

    // 原始图片
    private var rawBitmap: Bitmap? = null
    // 画笔
    private var strokePaint = Paint()
    // 绘制涂鸦中的缓存Bitmap，用于局部涂抹判断
    private var cacheBitmap: Bitmap? = null
    // 缓存画布，用于路径渲染，避免每次创建
    private var cacheCanvas: Canvas? = null
    // 路径信息
    private var pathDataMap = mutableMapOf<String, PathData>()
    // 实际笔刷大小
    private var brushRadius = 70.0f
    // 实时展示的笔刷大小，因为会有缩放因子的影响，需要实时计算
    private var displayBrushRadius = brushRadius
    // 当前笔刷坐标
    private var touchPoint = PointF(0f, 0f)
    // 圆圈画笔，用于当前笔刷展示绘制
    private var circlePaint: Paint? = null
    // 是否多指操作中
    private var isMultiTouch = false

    /**
     * Bound to the looper of the thread that constructs the view; it only runs the delayed rebind
     * posted by onSizeChanged.
     */
    private val handler = Handler()
    /**
     * Keeps the last posted rebind so a newer size change can cancel it; only the final size
     * within resizeDelayMillis triggers bindPhoto.
     */
    private var pendingResize: Runnable? = null
    private val resizeDelayMillis = 100L

    /**
     * Returns the live map itself, so callers see strokes added later; keys are "x-y" strings of
     * each gesture's start point in image coordinates.
     */
    val path: Map<String, PathData>
        get() = pathDataMap

    // 图片原始尺寸（宽, 高）
    val drawableSize: Pair<Int?, Int?>
        get() = Pair(drawable?.intrinsicWidth, drawable?.intrinsicHeight)

    // 笔刷模式定义
    enum class PaintMode {
        // ScratchMode strokes add colour, EraseMode strokes clear earlier scratch strokes, and
        // NormalMode hides the overlay and records nothing.
        ScratchMode,
        EraseMode,
        NormalMode
    }

    // 有效路径监听
    private var validPathListener: ((Boolean) -> Unit)? = null
    // 手指按压图片监听
    private var touchStatusListener: ((Boolean) -> Unit)? = null

    init {
        // Forces a software layer for the whole view, so the saveLayer and PorterDuff modes in
        // handleOnDraw draw on a software canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // strokePaint starts in scratch configuration; handleOnDraw switches it per path and
        // resets it after each pass.
        setupDrawPaint()
        circlePaint = Paint().apply {
            isAntiAlias = true
            color = Color.parseColor("#FFEBF8FF")
            style = Paint.Style.STROKE
            strokeWidth = SizeUtil.dp(4f).toFloat()
        }
    }

    /**
     * Mode and radius are fixed when the gesture starts, and points are in image coordinates.
     */
    class PathData(
        // 绘制模式
        var mode: PaintMode = PaintMode.ScratchMode,
        // 笔刷大小
        var brushRadius: Float = 50f,
        // 坐标点集合
        val points: MutableList<ClipPointF> = mutableListOf()
    ) {
        override fun toString(): String {
            return "PathData(mode=$mode, brushRadius=$brushRadius, points=$points)"
        }
    }

    // 裁剪点
    class ClipPointF(val pointF: PointF, var continuous: Boolean = false, var ended: Boolean = false)

    fun setHasValidDrawPathChangeListener(listener: (Boolean) -> Unit) {
        validPathListener = listener
    }

    fun setOnTouchStatusChange(onTouchChange: (Boolean) -> Unit) {
        touchStatusListener = onTouchChange
    }

    /**
     * Stored as the on-screen radius; displayBrushRadius is derived from it, and strokes already
     * recorded keep their own radius.
     */
    fun setCurBrushRadius(radius: Float) {
        BLog.debug(TAG, "setCurBrushRadius: $radius")
        brushRadius = radius
        updateDisplayBrushRadius()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops a pending rebind so it does not run on a detached view.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        BLog.debug(TAG, "onSizeChanged: [$w, $h], [$oldw, $oldh]")
        if (w != oldw || h != oldh) {
            // 移除之前的延迟任务
            pendingResize?.let { handler.removeCallbacks(it) }

            // 创建新的延迟任务，尺寸变化后重新绑定原始图片
            pendingResize = Runnable {
                // Rebinds from rawBitmap, the bitmap as first passed in, so repeated size changes
                // do not stack downscaling losses.
                rawBitmap?.let {
                    BLog.info(TAG, "onSizeChanged resizeBitmap")
                    // Read before bindPhoto replaces the drawable, so rescalePaths can compare the
                    // old size with the new one.
                    val oldW = drawable?.intrinsicWidth ?: 0
                    val oldH = drawable?.intrinsicHeight ?: 0
                    bindPhoto(it)
                    rescalePaths(oldW, oldH)
                }
            }.also { runnable ->
                handler.postDelayed(runnable, resizeDelayMillis)
            }
        }
    }

    /**
     * Scales stored points by the drawable's size ratio: old 1080x810 and new 720x540 give 0.667
     * on both axes, so a point at (540, 405) moves to (360, 270).
     */
    private fun rescalePaths(oldW: Int, oldH: Int) {
        val newW = drawable?.intrinsicWidth ?: 0
        val newH = drawable?.intrinsicHeight ?: 0
        // Skips unknown or unchanged sizes, which also avoids dividing by zero.
        if (oldW <= 0 || oldH <= 0 || newW <= 0 || newH <= 0 || (newW == oldW && newH == oldH)) return
        val ratioX = newW.toFloat() / oldW
        val ratioY = newH.toFloat() / oldH
        // Points scale per axis, but each radius follows the horizontal ratio only.
        pathDataMap.values.forEach { data ->
            data.brushRadius *= ratioX
            data.points.forEach { p -> p.pointF.set(p.pointF.x * ratioX, p.pointF.y * ratioY) }
        }
        invalidate()
    }

    /**
     * With SRC_IN and a transparent colour, covered pixels inside the layer opened by handleOnDraw
     * take the source's zero alpha, so the stroke clears earlier strokes beneath it.
     */
    fun setupEraserPaint() {
        strokePaint.apply {
            isAntiAlias = true
            color = Color.TRANSPARENT
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * SRC_OVER draws pathColor on top of earlier strokes. It is used by init, by each scratch path
     * and after every draw pass, so this is strokePaint's resting state.
     */
    fun setupDrawPaint() {
        strokePaint.apply {
            isAntiAlias = true
            color = pathColor
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        }
    }

    fun clearPaths() {
        pathDataMap.clear()
        invalidate()
        // Clearing leaves nothing valid, so the listener is told false directly without rendering
        // the mask.
        validPathListener?.invoke(false)
    }

    // 视图缩放监听
    override fun onScaleChanged(isMax: Boolean) {
        super.onScaleChanged(isMax)
        // 标记视图缩放状态，重新计算实时笔刷大小
        isZoomed = isMax
        updateDisplayBrushRadius()
    }

    // 视图缩放状态
    private var isZoomed = false

    // 计算实时显示的笔刷大小
    fun updateDisplayBrushRadius() {
        // Converts the on-screen radius to image units using the parent's scale: brushRadius 70 at
        // scale 2 gives 35, so strokes made while zoomed in cover less of the image.
        displayBrushRadius = brushRadius / scale
        BLog.debug(TAG, "updateDisplayBrushRadius: $displayBrushRadius, scale: $scale")
        invalidate()
    }

    override fun configureBounds(redraw: Boolean) {
        super.configureBounds(redraw)
        BLog.debug(TAG, "configureBounds viewWidth: $width, viewHeight: $height, dWidth: ${drawable?.intrinsicWidth}, dHeight: ${drawable?.intrinsicHeight}")
    }

    /**
     * rawBitmap keeps the bitmap as passed; only the copy handed to the parent may be downscaled.
     */
    override fun bindPhoto(bitmap: Bitmap?) {
        require(bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
            BLog.error(TAG, "bindPhoto err bitmap: $bitmap")
            return
        }
        rawBitmap = bitmap
        val rawW = rawBitmap!!.width
        val rawH = rawBitmap!!.height
        BLog.info(TAG, "bindPhoto rawPhoto: [$rawW, $rawH], viewSize: [$width, $height], thread: ${Thread.currentThread().name}")
        // Downscales when either side exceeds the view, fitting the longest side to the smaller
        // view dimension: 4000x3000 in a 1080x1920 view becomes 1080x810.
        val resizedBitmap = when (rawW > width || rawH > height) {
            true -> resizeBitmap(bitmap, minOf(width, height))
            false -> bitmap
        }
        if (resizedBitmap == null) {
            BLog.error(TAG, "bindPhoto err resizedBitmap is null")
            return
        }
        BLog.info(TAG, "bindPhoto realPhoto: [${resizedBitmap.width}, ${resizedBitmap.height}], thread: ${Thread.currentThread().name}")
        super.bindPhoto(resizedBitmap)
    }

    private var isTouching = false
    private var touchX = 0f
    private var touchY = 0f
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The parent handles each event first, and its result is what this method returns on every
        // path.
        val result = super.onTouchEvent(event)
        if (event.pointerCount > 1) {
            // 多指操作
            isTouching =  false
            // isMultiTouch stays set until UP or CANCEL and blocks handleScroll, so lifting one
            // finger of a pinch does not start a stroke.
            isMultiTouch = true
            return result
        }
        if (currentMode == PaintMode.NormalMode) {
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                isMultiTouch = false
            }
            return result
        }
        // 记录当前触摸点（映射到图片坐标）
        touchX = event.x
        touchY = event.y
        // Inverts a copy so the parent's matrix is untouched; the result maps view coordinates
        // back to image coordinates.
        val inverseMatrix = Matrix(mMatrix).apply { invert(this) }
        val imagePoint = mapPointToImage(inverseMatrix, PointF(touchX, touchY))
        touchPoint = imagePoint
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStatusListener?.invoke(true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isMultiTouch = false
                isTouching = false
                touchStatusListener?.invoke(false)
                // In EraseMode, validity is rechecked from the mask when the finger lifts; in
                // ScratchMode, handleScroll reports true as soon as a path starts.
                if (currentMode == PaintMode.EraseMode) {
                    validPathListener?.invoke(hadValidPathTimed())
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // The brush circle is drawn only while isTouching is set, that is, after a
                // single-finger move.
                isTouching = true
            }
        }
        return result
    }

    /**
     * Draws the parent's image, then in painting modes overlays every stored path and the brush
     * circle in one layer.
     */
    override fun handleOnDraw(canvas: Canvas) {
        super.handleOnDraw(canvas)
        if (currentMode == PaintMode.NormalMode) return
        val cost = System.currentTimeMillis()
        // 保存画布状态
        val saveCount = canvas.saveLayer(0f, 0f, width.toFloat(),
            height.toFloat(), strokePaint)
        // 根据imageRect裁剪画布，避免绘制到图片外
        canvas.clipRect(mTempSrc)
        // 绘制路径
        BLog.debug(TAG, "handleOnDraw pathSize: ${pathDataMap.size}, imageRect: $mTempSrc")
        // Paths replay in insertion order, so an erase stroke clears only scratch strokes recorded
        // before it.
        pathDataMap.values.forEachIndexed { _, pathData ->
            val path = Path()
            pathData.points.forEachIndexed { index, value ->
                val clipPoint = value.pointF
                // continuous marks the first point after the finger re-enters the image, so a new
                // subpath starts there instead of a line across the outside area. Every other
                // point draws a line from the previous one and then moves, making each pair a
                // separate round-capped segment.
                if (index == 0 || value.continuous) {
                    path.moveTo(clipPoint.x, clipPoint.y)
                } else {
                    path.lineTo(clipPoint.x, clipPoint.y)
                    path.moveTo(clipPoint.x, clipPoint.y)
                }
            }
            when (pathData.mode) {
                PaintMode.ScratchMode -> {
                    setupDrawPaint()
                }

                else -> {
                    setupEraserPaint()
                }
            }
            // The stored value is a radius, so the stroke width is twice it.
            strokePaint.strokeWidth = pathData.brushRadius * 2
            canvas.drawPath(path, strokePaint)
        }
        // Leaves strokePaint in scratch configuration even when the last path was an erase stroke.
        setupDrawPaint()
        // 点击状态下绘制当前笔刷，实时位置
        if (isTouching) circlePaint?.let { canvas.drawCircle(touchPoint.x, touchPoint.y, displayBrushRadius, it) }
        // 重要！！！检查是否恢复画布状态
        canvas.restoreToCount(saveCount)
        BLog.debug(TAG, "handleOnDraw cost: ${System.currentTimeMillis() - cost} ms")
    }

    // 仅多指时交给父类处理
    override fun handleFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float) {
        // Single-finger flings are dropped so the image does not move while painting.
        if (e2.pointerCount > 1) {
            super.handleFling(e1, e2, velocityX, velocityY)
        }
    }

    // 仅多指时交给父类处理
    override fun handleDrag(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float) {
        // Single-finger drags are dropped for the same reason.
        if (e2.pointerCount > 1) {
            super.handleDrag(e1, e2, distanceX, distanceY)
        }
    }

    // 手势监听-滚动
    override fun handleScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float) {
        super.handleScroll(e1, e2, distanceX, distanceY)
        // Records only single-finger scrolls outside NormalMode that are not part of a pinch.
        if (currentMode == PaintMode.NormalMode || e2.pointerCount != 1 || isMultiTouch) return
        BLog.debug(TAG,"width: $width, height: $height, drawableW: ${drawable?.intrinsicWidth}, drawableH: ${drawable?.intrinsicHeight}, e1x: ${e1?.x}, e1y: ${e1?.y} e2x: ${e2.x}, e2y: ${e2.y}, diffX: ${e2.x - e1?.x!!}, diffY: ${e2.y - e1?.y!!}")
        // 路径采集（图片边界避免）
        val inverseMatrix = Matrix(mMatrix).apply { invert(this) }
        // e1 is the gesture's first event, so every scroll of one gesture yields the same start
        // point and therefore the same key.
        val startPoint = mapPointToImage(inverseMatrix, PointF(e1!!.x, e1.y))
        // 图片边界避免
        if (mTempSrc.contains(startPoint.x, startPoint.y)) {
            BLog.debug(TAG,"startPoint: $startPoint, raw: [${e1.x}, ${e1.y}]")
            // 创建新路径
            val startKey = "${startPoint.x}-${startPoint.y}"
            // A later gesture starting at exactly the same image point continues the existing path
            // instead of creating a new one.
            val pathData = pathDataMap[startKey]
            if (pathData == null) {
                // 首次采集
                pathDataMap[startKey] = PathData(currentMode, displayBrushRadius, mutableListOf(ClipPointF(startPoint))).also {
                    if (currentMode == PaintMode.ScratchMode) {
                        validPathListener?.invoke(true)
                    }
                }
            } else {
                // 持续采集
                val endPoint = mapPointToImage(inverseMatrix, PointF(e2.x, e2.y))
                // 图片边界避免
                if (mTempSrc.contains(endPoint.x, endPoint.y)) {
                    // 如果上个路径点已终结，则标记为espoint
                    val ePoint = pathData.points.lastOrNull()
                    if (ePoint?.ended == true) {
                        // The previous point ended outside the image, so this point is flagged
                        // continuous and drawing moves to it instead of lining to it.
                        pathData.points.add(ClipPointF(endPoint, true))
                    } else {
                        pathData.points.add(ClipPointF(endPoint))
                    }
                } else {
                    // 超出视条边界则标记为终点
                    pathData.points.lastOrNull()?.let { it.ended = true }
                    // Nothing was added, so no redraw is needed.
                    return
                }
            }
            invalidate()
        }
    }

    fun setPathCircleColor(circlePathColor: Int) {
        circlePaint?.color = circlePathColor
    }

    /**
     * Maps one point through the given matrix; callers pass the inverse of mMatrix.
     */
    fun mapPointToImage(inverseMatrix: Matrix, point: PointF): PointF {
        val inversePoints = FloatArray(2) { 0f }
        val drawPoints = floatArrayOf(point.x, point.y)
        inverseMatrix.mapPoints(inversePoints, drawPoints)
        return PointF(inversePoints.first(), inversePoints[1])
    }

    fun resizeBitmap(source: Bitmap, maxSize: Int): Bitmap? {
        val width = source.width
        val height = source.height
        // Fits the longest side to maxSize: 4000x3000 with maxSize 1080 gives scale 0.27 and a
        // 1080x810 result.
        val scale = maxSize.toFloat() / width.coerceAtLeast(height)
        // 创建矩阵（包含缩放和变换）
        val matrix = Matrix().apply {
            // 后乘缩放（基于左上角）
            postScale(scale, scale)
            // Only reports a bad target size; creation still goes ahead.
            checkResizeBounds(this, width, height, scale, maxSize)
            // 创建变换后的Bitmap
            // 重要！！！开启抗锯齿
            val result = runCatching {
                Bitmap.createBitmap(source, 0, 0, width, height, this, true)
            }
            // Failures are reported and turn into null, which bindPhoto treats as an error and
            // then returns.
            return result.onFailure {
                EnsureManager.ensureNotReachHere("catch resizeBitmap err=> width: $width, height: $height, scale: $scale, maxSize: $maxSize, errMsg: ${it.message}")
            }.getOrNull()
        }
    }

    fun checkResizeBounds(matrix: Matrix, width: Int, height: Int, scale: Float, maxSize: Int) {
        val resizeMatrix = Matrix(matrix)
        val originRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        val targetRect = RectF()
        resizeMatrix.mapRect(targetRect, originRect)
        // Example: 5000x2 at scale 0.2 maps to 1000x0.4, and the height rounds to 0, which is
        // reported.
        val validW = targetRect.width().roundToInt()
        val validH = targetRect.height().roundToInt()
        if (validW <= 0 || validH <= 0) {
            // 坐标点越界-裁剪，图片错误信息
            EnsureManager.ensureNotReachHere("check resizeBitmap err=> width: $width, height: $height, scale: $scale, maxSize: $maxSize, newW: $validW, newH: $validH")
        }
    }

    fun hadValidPathTimed(): Boolean {
        val startTime = System.currentTimeMillis()
        val (hadValidPath, costTime) = (hadValidPath() to (System.currentTimeMillis() - startTime))
        BLog.debug(TAG, "hadValidPath cost: $costTime ms")
        return hadValidPath
    }

    fun hadValidPath(): Boolean {
        // An empty map returns false without touching the mask.
        if (pathDataMap.isEmpty()) return false
        return renderPathMaskHasContent()
    }

    // 将路径按比例渲染到小尺寸蒙版上，判断是否仍有涂抹内容
    fun renderPathMaskHasContent(): Boolean {
        val (drawableW, drawableH) = drawableSize
        if (drawableW == null || drawableH == null || drawableW <= 0 || drawableH <= 0) return false
        val cBitmap = obtainCacheBitmap(128)
        val cCanvas = obtainCacheCanvas(cBitmap)
        // Fits the drawable into the 128-pixel mask: 1080x810 gives min(0.1185, 0.158) = 0.1185,
        // so the image occupies 128x96 and a 35-unit radius becomes a stroke about 8.3 px wide.
        val scale = minOf(128 / drawableW.toFloat(), 128 / drawableH.toFloat())
        val scratchPaint = Paint().apply {
            isAntiAlias = true
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            // SRC writes stroke pixels as they are, so white scratch and transparent erase strokes
            // each overwrite whatever earlier paths left.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        }
        val erasePaint = Paint().apply {
            isAntiAlias = true
            color = Color.TRANSPARENT
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        }
        pathDataMap.values.forEach { pathData ->
            if (pathData.points.isEmpty() || pathData.brushRadius <= 0f) return@forEach
            val path = Path()
            pathData.points.forEachIndexed { index, clipPoint ->
                val point = clipPoint.pointF
                val cx = point.x * scale
                val cy = point.y * scale
                if (index == 0 || clipPoint.continuous) {
                    path.moveTo(cx, cy)
                } else {
                    path.lineTo(cx, cy)
                    path.moveTo(cx, cy)
                }
            }
            when (pathData.mode) {
                PaintMode.ScratchMode -> {
                    scratchPaint.strokeWidth = pathData.brushRadius * 2 * scale
                    cCanvas.drawPath(path, scratchPaint)
                }
                else -> {
                    erasePaint.strokeWidth = pathData.brushRadius * 2 * scale
                    cCanvas.drawPath(path, erasePaint)
                }
            }
        }
        // Content remains only if some scratch pixel survived every later erase stroke.
        return hasNearWhitePixel(cBitmap)
    }

    fun obtainCacheBitmap(size: Int): Bitmap {
        val cached = cacheBitmap
        // Reuses only a live bitmap of the requested size, clearing it so a previous check's
        // strokes do not carry over.
        if (cached == null || cached.isRecycled || cached.width != size || cached.height != size) {
            cacheBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        } else {
            cached.eraseColor(Color.TRANSPARENT)
        }
        return cacheBitmap!!
    }

    fun obtainCacheCanvas(bitmap: Bitmap): Canvas {
        val canvas = cacheCanvas
        return if (canvas != null) {
            // Rebinds the cached canvas, since obtainCacheBitmap may have created a new bitmap.
            canvas.setBitmap(bitmap)
            canvas
        } else {
            Canvas(bitmap).also { cacheCanvas = it }
        }
    }

    /**
     * Reads every pixel as packed ARGB and returns true at the first non-transparent pixel whose
     * red, green and blue all exceed 200; a fully transparent or empty mask gives false.
     */
    fun hasNearWhitePixel(bitmap: Bitmap): Boolean {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        for (pixel in pixels) {
            val a = (pixel shr 24) and 0xFF
            if (a <= 0) continue
            val r = (pixel shr 16) and 0xFF
            val g = (pixel shr 8) and 0xFF
            val b = pixel and 0xFF
            val nearWhite = r > 200 && g > 200 && b > 200
            if (nearWhite) return true
        }
        return false
    }
}
