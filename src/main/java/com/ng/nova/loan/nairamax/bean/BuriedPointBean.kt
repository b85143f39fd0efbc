/*
 * Builds tracking event records for page and input behaviour: BuriedPointBuilder, usually through
 * buriedPoint, fills a BuriedPointInfo from its own fields plus the ip, location and battery
 * values held by BuriedPointManager. Page timing lives in the object-wide pageStartTime map:
 * onShow pushes a start time under a page key and onLeave pops the latest one, so a LEAVE event
 * only yields a record after a matching SHOW. InputHistoryTracker collects text changes between
 * onFocus and getHistoryJson. SlideBean, TouchPoint, RequestFailureBean, DefocusBean and
 * InputRecord are plain payloads, several of them serialised through GsonUtils.
 */
package com.ng.nova.loan.nairamax.bean

import app.util.StringDecoder
import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.report.Action
import com.ng.nova.loan.nairamax.report.BuriedPointManager
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.GsonUtils
import app.constants.Constants
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 埋点数据Bean
 */
object BuriedPointBean {

    /** 页面开始时间 */
    private val pageStartTime: MutableMap<String, MutableList<Long>> = mutableMapOf()

    /** 埋点事件统计信息 */
    data class BuriedPointInfo(
        /** 数据来源 */
        @SerializedName("source")
        val source: String,
        /** 当前页面事件编号 */
        @SerializedName("currentEventCode")
        val currentEventCode: String,
        /** 行为 */
        @SerializedName("action")
        val action: String? = null,
        /** 当前页面标号 */
        @SerializedName("currentPage")
        val currentPage: String? = null,
        /** 当前页面事件 */
        @SerializedName("currentEventParams")
        val currentEventParams: String? = null,
        /** ip地址 */
        @SerializedName("ip")
        val ip: String? = null,
        /** gps经度 */
        @SerializedName("gpsLongitude")
        val gpsLongitude: String? = null,
        /** gps纬度 */
        @SerializedName("gpsLatitude")
        val gpsLatitude: String? = null,
        /** 用户访问开始时间 */
        @SerializedName("visitStartTime")
        val visitStartTime: String? = null,
        /** 用户访问结束时间 */
        @SerializedName("visitEndTime")
        val visitEndTime: String? = null,
        /** 用户停留当前页面的时间 */
        @SerializedName("visitDuration")
        val visitDuration: String? = null,
        /** 当前手机电池电量 */
        @SerializedName("batteryPct")
        val batteryPct: String? = null,
        /** 源页面 */
        @SerializedName("fromPage")
        val fromPage: String? = null,
    ) : Serializable

    /** 埋点Bean建造者 */
    class BuriedPointBuilder {
        /** 当前页面事件编号 */
        var eventCode: String = ""
        /** 当前页面标号 */
        var page: Page? = null
        /** 当前页面事件 */
        var params: String? = null
        /** 行为 */
        var action: Action? = null
        /** 用户访问开始时间 */
        var startTime: String? = null
        /** 用户访问结束时间 */
        var endTime: String? = null
        /** 用户停留当前页面的时间 */
        var duration: String? = null
        /** 为true时上报源页面 */
        var isPop: Boolean = false

        /**
         * 构建埋点Bean对象
         */
        fun build(): BuriedPointInfo? {
            // The action decides where the time fields come from. A startTime set by the caller is
            // overwritten in every branch, while endTime and duration keep the caller's values
            // except on LEAVE.
            when (action) {
                // SHOW stores a start time in the shared map as a side effect, so each SHOW should
                // later be paired with one LEAVE under the same key, or its entry stays in the
                // list.
                Action.SHOW -> {
                    // 缓存页面出现时间
                    startTime = onShow(page, eventCode)
                }

                // LEAVE with a null page, no stored list or an empty list yields no record at all:
                // build returns null and nothing is reported.
                Action.LEAVE -> {
                    // 上报页面退出数据
                    val pair = onLeave(page, eventCode) ?: return null
                    // The triple holds start, end and the value CommonUtils.i computes from end
                    // and start, in that order.
                    startTime = pair.first
                    endTime = pair.second
                    duration = pair.third
                }

                else -> {
                    // 其他行为取当前时间
                    startTime = getVisitStartTime()
                }
            }
            // The ip, location and battery values are read from BuriedPointManager at build time,
            // so they are whatever it holds at this moment. fromPage is filled only when isPop is
            // true.
            return BuriedPointInfo(
                source = StringDecoder.decode("", ""),
                currentEventCode = eventCode,
                action = action?.value,
                currentPage = page?.value,
                currentEventParams = params,
                ip = BuriedPointManager.ip,
                gpsLongitude = BuriedPointManager.longitude,
                gpsLatitude = BuriedPointManager.latitude,
                visitStartTime = startTime,
                visitEndTime = endTime,
                visitDuration = duration,
                batteryPct = BuriedPointManager.batteryPct?.toString(),
                fromPage = if (isPop) StringDecoder.decode("", "") else null
            )
        }

        /**
         * 使用已设置的时间构建埋点Bean对象
         */
        fun setTimeBuild(): BuriedPointInfo {
            // Unlike build, this does no page timing and keeps startTime, endTime and duration
            // exactly as set on the builder. It never returns null and leaves fromPage unset.
            return BuriedPointInfo(
                source = StringDecoder.decode("", ""),
                currentEventCode = eventCode,
                action = action?.value,
                currentPage = page?.value,
                currentEventParams = params,
                ip = BuriedPointManager.ip,
                gpsLongitude = BuriedPointManager.longitude,
                gpsLatitude = BuriedPointManager.latitude,
                visitStartTime = startTime,
                visitEndTime = endTime,
                visitDuration = duration,
                batteryPct = BuriedPointManager.batteryPct?.toString(),
            )
        }
    }

    /**
     * 埋点Bean工厂方法
     */
    inline fun buriedPoint(l: BuriedPointBuilder.() -> Unit): BuriedPointInfo? {
        // The lambda configures a fresh builder before build runs, so the result is null only in
        // the LEAVE case handled in build.
        return BuriedPointBuilder().apply(l).build()
    }


    /**
     * 获取用户访问开始时间
     */
    fun getVisitStartTime(): String {
        // Uses the current time with its milliseconds, unlike onShow, which drops them first.
        return CommonUtils.x(System.currentTimeMillis())
    }

    /**
     * 页面显示开始计时
     */
    fun onShow(page: Page?, eventCode: String): String {
        // Integer division drops the millisecond part, e.g. 12345 becomes 12 * 1000 = 12000.
        val currentTimeMillis = System.currentTimeMillis().let {
            // 抹掉毫秒数
            it / 1000 * 1000
        }
        // With a null page nothing is stored, but the time is still returned, so a later LEAVE for
        // it finds nothing.
        page?.apply {
            // 页面编号
            val code = if (eventCode == Constants.SPECIAL_PAGE) Constants.SPECIAL_PAGE else value
            // When eventCode equals Constants.SPECIAL_PAGE, that constant is the key instead of
            // the page value, so all such events share one list whatever page sends them. A list
            // is created on first use and repeated shows append to it, e.g. two SHOWs give [t1,
            // t2].
            if (!pageStartTime.containsKey(code)) {
                pageStartTime[code] = mutableListOf()
            }
            pageStartTime[code]!!.add(currentTimeMillis)
        }
        return CommonUtils.x(currentTimeMillis)
    }

    /**
     * 页面离开结束计时
     */
    fun onLeave(page: Page?, eventCode: String): Triple<String, String, String>? {
        page?.apply {
            // 页面编号
            val code = if (eventCode == Constants.SPECIAL_PAGE) Constants.SPECIAL_PAGE else value
            // The key follows the same rule as onShow, so a leave only matches shows stored under
            // the same key.
            val starts = pageStartTime[code] ?: return null
            if (starts.isEmpty()) {
                return null
            }
            // The most recent start is removed, so repeated shows of one key close last-in
            // first-out: with [t1, t2] the first LEAVE uses t2 and the next uses t1.
            val startTS = starts.removeAt(starts.lastIndex)
            // The end time keeps its milliseconds, while starts stored by onShow were cut to whole
            // seconds.
            val endTime = System.currentTimeMillis()
            return Triple(
                CommonUtils.x(startTS),
                CommonUtils.x(endTime),
                CommonUtils.i(endTime, startTS)
            )
        }
        // Reached only when page is null.
        return null
    }

    /**
     * 页面滑动坐标
     */
    class SlideBean {
        var slideStartY: String? = null
        var fingerOffY: String? = null
        var slideStopY: String? = null
        var slideStartTime: String? = null
        var fingerOffTime: String? = null
        var slideStopTime: String? = null

        /**
         * True only when all six fields are null; an empty string counts as set.
         */
        fun isEmpty() = slideStartY == null && fingerOffY == null &&
                slideStopY == null && slideStopTime == null &&
                slideStartTime == null && fingerOffTime == null

        fun reportAble(): Boolean {
            // Null or non-numeric strings count as 0.0. For example, startY "12.5" with the others
            // null makes reportAble true, while any mix of "0", "abc" and null makes it false.
            val startY = slideStartY?.toDoubleOrNull() ?: 0.0
            val offY = fingerOffY?.toDoubleOrNull() ?: 0.0
            val stopY = slideStopY?.toDoubleOrNull() ?: 0.0
            // 任一 Y 坐标非0即可上报
            return !(startY == 0.0 && offY == 0.0 && stopY == 0.0)
        }

        /**
         * After this, isEmpty returns true and reportAble returns false.
         */
        fun resetBean() {
            slideStartY = null
            fingerOffY = null
            slideStopY = null
            slideStartTime = null
            fingerOffTime = null
            slideStopTime = null
        }

        override fun toString(): String {
            // Printing the bean gives its fields as JSON from GsonUtils.
            return GsonUtils.toJson(this)
        }
    }

    /**
     * 输入框历史记录追踪器
     */
    class InputHistoryTracker {
        /**
         * Holds only changes since the latest onFocus, which clears it.
         */
        private val history = mutableListOf<InputRecord>()
        /**
         * Baseline for duplicate detection; it is set by onFocus and by each added record.
         */
        private var lastText = ""
        private var isFocused = false
        private var lastRecordTime: Long = 0

        /**
         * 记录文本变化（包含粘贴检测）
         */
        fun recordChange(
            currentText: String,
            isPaste: Boolean = false,
            filteredChars: String? = null,
            safeCheck: Boolean = false
        ) {
            // Calls before onFocus, or after getHistoryJson or clear, are dropped, since these
            // leave isFocused false.
            if (!isFocused) return

            val now = System.currentTimeMillis()

            // With safeCheck true every duplicate check is skipped and each call adds a record.
            if (!safeCheck) {
                // 跳过完全重复的记录
                if (currentText == lastText && (filteredChars.isNullOrEmpty())) {
                    // The same text with no filtered characters never adds a record in this
                    // branch: within 50 ms it returns here, otherwise it reaches the paste update
                    // or the return below.
                    if (now - lastRecordTime < 50) return // 50ms防抖
                }

                // 粘贴状态优化：相同文本+粘贴状态时更新时间戳
                if (currentText == lastText && isPaste && filteredChars.isNullOrEmpty() && history.isNotEmpty()) {
                    // A repeated text flagged as paste marks the latest record as a paste and
                    // refreshes its time instead of adding a duplicate. If that record is already
                    // marked, the call ends at the next return.
                    val last = history.last()
                    if (last.paste == null) {
                        history[history.lastIndex] = last.copy(
                            time = now.toString(),
                            paste = StringDecoder.decode("", "")
                        )
                        lastRecordTime = now
                        return
                    }
                }

                // Only a changed text or non-empty filteredChars gets past this point.
                if (currentText == lastText && filteredChars.isNullOrEmpty()) return
            }

            // 创建新记录
            history.add(
                InputRecord(
                    text = currentText,
                    time = now.toString(),
                    paste = if (isPaste) StringDecoder.decode("", "") else null,
                    filtered = filteredChars?.takeIf { it.isNotEmpty() }
                )
            )
            // The baseline moves only when a record is added, so later calls compare against the
            // last recorded text.
            lastText = currentText
            lastRecordTime = now
        }

        /**
         * 获取完整历史记录
         */
        fun getHistoryJson(): String {
            // Reading also ends tracking: later changes are ignored until onFocus. The records
            // stay until clear or the next onFocus.
            isFocused = false
            return GsonUtils.toJson(history)
        }

        /**
         * 清除记录并重置焦点状态
         */
        fun clear() {
            // Unlike getHistoryJson, this drops the records as well as the focus state.
            history.clear()
            lastText = ""
            lastRecordTime = 0
            isFocused = false
        }

        /**
         * 记录焦点获取事件
         */
        fun onFocus(text: String) {
            // Every focus starts a fresh history. Setting lastText to the focus text means a
            // change that leaves it unchanged is not recorded.
            isFocused = true
            history.clear()
            lastText = text
            lastRecordTime = 0
            // 首次焦点立即记录
            val now = System.currentTimeMillis()
            // The focus record is created without paste or filtered, though a later repeated paste
            // can still mark it.
            history.add(InputRecord(text = text, time = now.toString()))
            lastRecordTime = now
        }

        /**
         * 检查是否有任何记录
         */
        fun hasRecords(): Boolean = history.isNotEmpty()

        /** A change that an input filter altered or refused: recorded even when the text repeats. */
        fun recordChange(currentText: String, isPaste: Boolean, isFiltered: Boolean) =
            recordChange(currentText, isPaste, null, isFiltered)
    }

    /**
     * 手指触碰点
     */
    data class TouchPoint(
        val x: String,
        val y: String
    )

    /**
     * 上报失败接口参数 自定义类型
     */
    data class RequestFailureBean(
        val code: String,
        val msg: String,
        val type: String
    ) {
        /**
         * Printing the bean gives its code, msg and type as JSON from GsonUtils.
         */
        override fun toString(): String {
            return GsonUtils.toJson(this)
        }
    }

    data class DefocusBean(
        val text: String,
        val paste: String?
    ) {
        /**
         * Declared in the body, so it is taken when the bean is created and is not part of equals,
         * hashCode or copy; a copy gets a new time.
         */
        val time: String = System.currentTimeMillis().toString()

        override fun toString(): String {
            return GsonUtils.toJson(this)
        }
    }

    /**
     * 输入记录实体类
     */
    data class InputRecord(
        val text: String,
        val time: String,
        val paste: String? = null,
        val filtered: String? = null
    )
}
