/*
 * Lets the user paint strokes over an image region and replays them on every frame, with each
 * stroke stored as points relative to the scratch rect. Touch events add PathData entries to
 * paths. onDraw clears the offscreen bitmap made in onSizeChanged, redraws every stroke onto it,
 * and then composites maskBitmap through SRC_IN so the mask shows only where strokes left pixels.
 * setScratchImageRect must be called before touching, or every point normalizes to (1, 1).
 * savePathMask crops and scales a bitmap, turns fully transparent pixels black and writes a PNG.
 */
package com.bytedance.dreamina.generateimpl.widget.scratch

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
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import com.bytedance.dreamina.utils.ext.safeResume
import com.bytedance.dreamina.utils.log.BLog
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class ScratchView : View{

    constructor(context: Context): super(context){
        this.initPaintObjects()
    }

    /// 用于保存涂抹结果的目录路径
    private var saveDir: String? = null
    /// 笔刷半径
    private var brushRadius: Float = 0.0f
    /// 笔刷模式
    private var _paintMode: PaintMode = PaintMode.ScratchMode

    /**
     * Strokes in the order they were drawn; later erase strokes clear pixels that earlier scratch
     * strokes painted, so the order matters.
     */
    private var paths: MutableList<PathData> = mutableListOf<PathData>()
    private var isDrawing: Boolean = false
    private var drawCanvas: Canvas? = null
    private var baseBitmap: Bitmap? = null
    private var circlePaint: Paint? = null
    private var erasePaint: Paint? = null
    private var scratchPaint: Paint? = null
    private var touchX: Float = 0.0f
    private var touchY: Float = 0.0f
    /**
     * Largest rect width seen so far; brushRatio divides the current rect width by it.
     */
    private var mBaseWidth: Int? = null

    /**
     * The setter invalidates so a new mask shows on the next frame.
     */
    var maskBitmap: Bitmap? = null
        set(value) {
            field = value
            invalidate()
        }

    private var touchStatusListener: ((isDrawing: Boolean) -> Unit)? = null
    private var editChangeListener: ((isChanges: Boolean) -> Unit)? = null

    /// 涂抹操作的笔刷模式
    internal var currentMode: PaintMode
        get(){
            return this._paintMode
        }
        set(mode) {
            this._paintMode = mode
        }

    /// 是否允许响应用户触摸屏幕操作
    public var touchEnabled: Boolean = false

    private var scratchRect : Rect? = null

    internal fun setCurBrushRadius(radius: Float) {
        this.brushRadius = radius
    }

    internal fun setOnCanvasIsEditChange(onCanvasChange: (Boolean) -> Unit) {
        this.editChangeListener = onCanvasChange
    }

    internal fun setOnTouchStatusChange(onTouchChange: (Boolean) -> Unit) {
        this.touchStatusListener = onTouchChange
    }

    /**
     * Example: a first rect 800 wide sets the base width to 800; a later rect 400 wide keeps it at
     * 800, so brushRatio becomes 0.5.
     */
    internal fun setScratchImageRect(rect: Rect){
        scratchRect = rect
        // 基准宽度取已有值与新区域宽度中的较大者
        this.mBaseWidth = mBaseWidth?.let { if (it < rect.width()) rect.width() else it } ?: rect.width()
    }

    private val xferPaint: Paint = run {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.isDither = true
        paint
    }

    /**
     * Clears only the offscreen bitmap, not paths, so the next onDraw paints every stroke again.
     */
    fun clearCanvas(){
        drawCanvas?.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Zero sizes are skipped because Bitmap.createBitmap rejects them; a new bitmap drops the
        // old pixels, but onDraw repaints from paths anyway.
        if (w > 0 && h > 0) {
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            baseBitmap = bitmap
            drawCanvas = Canvas(bitmap)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 记录当前画布状态
        canvas.save()
        // 限定边界以防绘制出视图
        this.scratchRect?.let {
            canvas.clipRect(it)
        }
        // 清空画布
        this.clearCanvas()
        // 重新绘制所有路径
        for (pathData in paths) {
            // Each point is followed by moveTo, so every segment is its own subpath; the round
            // caps make the joints look round.
            val path = Path()
            for ((index, point) in pathData.points.withIndex()) {
                // 转换为视图坐标
                val vp = this.toViewPoint(point.x, point.y)
                if (index == 0) {
                    path.moveTo(vp.x, vp.y)
                } else {
                    path.lineTo(vp.x, vp.y)
                    path.moveTo(vp.x, vp.y)
                }
            }

            when (pathData.mode) {
                PaintMode.ScratchMode -> {
                    this.scratchPaint?.apply {
                        // Stroke width is the stored radius doubled and scaled, for example
                        // brushSize 25 with ratio 0.5 gives 25 px.
                        strokeWidth = pathData.brushSize * 2 * this@ScratchView.brushRatio
                        drawCanvas?.drawPath(path, this)
                    }
                }
                else -> {
                    this.erasePaint?.apply {
                        strokeWidth = pathData.brushSize * 2 * this@ScratchView.brushRatio
                        drawCanvas?.drawPath(path, this)
                    }
                }
            }
        }

        // The strokes are drawn with no xfermode first, so the SRC_IN mask below keeps only the
        // pixels that cover them; the xfermode is reset afterwards so the next frame's base draw
        // is unaffected.
        baseBitmap?.let {
            canvas.drawBitmap(it, 0f,0f, xferPaint)
        }
        // 应用透明通道
        xferPaint.xfermode = PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN)
        this.maskBitmap?.let {
            canvas.drawBitmap(it, 0f, 0f, xferPaint)
        }
        xferPaint.xfermode = null
        // 绘制笔刷
        if (this.isDrawing){
            this.circlePaint?.apply {
                canvas.drawCircle(this@ScratchView.touchX, this@ScratchView.touchY, this@ScratchView.brushRadius * this@ScratchView.brushRatio, this)
            }
        }

            // 恢复画布状态
        canvas.restore()

    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.apply {
            this@ScratchView.touchX = this.x
            this@ScratchView.touchY = this.y
        }

        // The position is recorded even when touch is disabled, and the event is still consumed by
        // returning true.
        if (!this@ScratchView.touchEnabled) return true

        event?.apply {
            when (this.action){
                MotionEvent.ACTION_DOWN -> {
                    // The edit listener fires only on a down when no stroke exists yet.
                    if (paths.isEmpty() == true) {
                        editChangeListener?.invoke(true)
                    }
                    this@ScratchView.isDrawing = true
                    this@ScratchView.touchStatusListener?.invoke(true)
                    // The mode and radius in force now are copied into the stroke, so later
                    // changes leave past strokes as drawn.
                    this@ScratchView.paths.add(
                        PathData (
                            this@ScratchView.currentMode,
                            this@ScratchView.brushRadius,
                            mutableListOf(this@ScratchView.toNormalizedPoint(this.x, this.y))
                        )
                    )
                    BLog.debug("ScratchView", "down: ${this.x}, ${this.y}")
                    invalidate()
                }
                MotionEvent.ACTION_MOVE -> {
                    // A move with no stroke yet is dropped; otherwise the point extends the last
                    // stroke.
                    this@ScratchView.paths.lastOrNull()?.points?.add(this@ScratchView.toNormalizedPoint(this.x, this.y))
                    BLog.debug("ScratchView", "move: ${this.x}, ${this.y}")

                    invalidate()
                }
                MotionEvent.ACTION_UP -> {
                    this@ScratchView.isDrawing = false
                    this@ScratchView.touchStatusListener?.invoke(false)
                    this@ScratchView.paths.lastOrNull()?.let {
                        it.points.add(this@ScratchView.toNormalizedPoint(this.x, this.y))
                    }
                    BLog.debug("ScratchView", "up: ${this.x}, ${this.y}")

                    invalidate()

                }
                // Cancel ends the brush preview but keeps the points already added.
                MotionEvent.ACTION_CANCEL -> {
                    this@ScratchView.isDrawing = false
                    this@ScratchView.touchStatusListener?.invoke(false)
                    invalidate()
                }
              }
        }
        return true
    }

    /// 将触摸坐标标准化为0~1的比例坐标
    fun toNormalizedPoint(x: Float, y: Float): PointF {
        // With no rect, every touch maps to (1, 1).
        val rect = this.scratchRect ?: return PointF(1.0f, 1.0f)
        // Treats the rect as centred in the view. Example: view 1000 wide, rect 800 gives an
        // offset of 100, and x = 500 becomes 400 / 800 = 0.5.
        val xOffset = (width - rect.width()) / 2.0f
        val yOffset = (height - rect.height()) / 2.0f
        val adjustedX = x - xOffset
        val adjustedY = y - yOffset
        return PointF(adjustedX / rect.width(), adjustedY / rect.height())
    }
    /// 将标准化坐标转为视图坐标
    fun toViewPoint(x: Float, y: Float): PointF {
        // Inverse of toNormalizedPoint: 0.5 gives 0.5 * 800 + 100 = 500 with the sizes above; with
        // no rect the input comes back unchanged.
        val rect = this.scratchRect ?: return PointF(x, y)
        val xOffset = (width - rect.width()) / 2.0f
        val yOffset = (height - rect.height()) / 2.0f
        val adjustedX = x * rect.width() + xOffset
        val adjustedY = y * rect.height() + yOffset
        return PointF(adjustedX, adjustedY)
    }

    /**
     * Runs from the constructor while brushRadius is still 0, so the initial stroke widths are 0;
     * onDraw sets the width for each stroke.
     */
    private fun initPaintObjects() {
        circlePaint = Paint().apply {
            color = Color.parseColor("#80ABA7FF")
            style = Paint.Style.FILL
            isAntiAlias = true
        }

        erasePaint = Paint().apply {
            color = Color.TRANSPARENT
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = this@ScratchView.brushRadius * 2.0f
            // CLEAR removes the pixels under the stroke from the offscreen bitmap, whatever the
            // paint color.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        scratchPaint = Paint().apply {
            color = Color.BLACK
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = this@ScratchView.brushRadius * 2.0f
        }
    }

    /**
     * The constructor value is not stored, so only the name and ordinal can be read.
     */
    public enum class PaintMode(value: Int) {
        ScratchMode(0), EraseMode(1);
    }

    /// 裁剪并缩放位图，将透明像素填充为黑色后保存为 PNG，返回文件路径，失败时返回 null
    public suspend fun savePathMask(scratchRect: Rect, bitmap: Bitmap, view: ScratchView, width: Int, height: Int) : String? = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine<String?> {
            var wholeImage = bitmap

            // Crop bitmap
            // 先裁剪wholeImage
            val croppedImage = Bitmap.createBitmap(wholeImage, scratchRect.left, scratchRect.top, scratchRect.width(), scratchRect.height())
            BLog.debug("ScratchView", "Image origin size w: ${scratchRect.width()}, h: ${scratchRect.height()}")

            // The cropped region is stretched to exactly width by height.
            wholeImage = view.scaleBitmap(croppedImage, width, height)

            // 手动处理透明部分
            val width = wholeImage.width
            val height = wholeImage.height
            val pixels = IntArray(width * height)
            wholeImage.getPixels(pixels, 0, width, 0, 0, width, height)
            for (i in pixels.indices) {
                // Takes the alpha byte; only fully transparent pixels become opaque black, and
                // partly transparent ones keep their value.
                if (pixels[i] shr 24 and 0xFF == 0) {
                    pixels[i] = Color.BLACK
                }
            }
            wholeImage.setPixels(pixels, 0, width, 0, 0, width, height)

            // With a null saveDir, the file is placed in the app cache directory.
            val imageFile = File(view.saveDir ?: view.context.cacheDir.path, "${java.util.UUID.randomUUID()}.png")

            // Any exception while writing logs an error and resumes with null instead of a path.
            try {
                // 保存 bitmap 为 PNG
                val outputStream = FileOutputStream(imageFile)
                wholeImage.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.flush()
                outputStream.close()
                it.safeResume(imageFile.absolutePath)
            } catch (e: Exception) {
                BLog.error("ScratchView", "bitmap save to local PNG failed")
                it.safeResume(null)
            }
        }
    }

    internal fun scaleBitmap(bitmap: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        val originWidth = bitmap.width
        val originHeight = bitmap.height
        val matrix = Matrix()
        // The x and y scales are independent, so aspect is not kept: 400x300 to 1024x1024 scales
        // by 2.56 and about 3.41.
        matrix.postScale(targetWidth.toFloat() / originWidth, targetHeight.toFloat() / originHeight)

        // 创建新的缩放后的位图
        return Bitmap.createBitmap(bitmap, 0, 0, originWidth, originHeight, matrix, true)
    }

    /**
     * Points are fractions of the scratch rect, and brushSize is a radius in base-width units.
     */
    data class PathData(
        var mode: PaintMode = PaintMode.ScratchMode,
        var brushSize: Float = 50.0f,
        var points: MutableList<PointF> = mutableListOf<PointF>(),
    )

    /**
     * Returns 1 until both a base width and a rect exist; otherwise rect width over base width,
     * for example 400 / 800 = 0.5.
     */
    private val brushRatio: Float get() {
        val baseWidth = this.mBaseWidth ?: return 1.0f
        val rect = this.scratchRect ?: return 1.0f
        return rect.width() / baseWidth.toFloat()
    }

    companion object

}
