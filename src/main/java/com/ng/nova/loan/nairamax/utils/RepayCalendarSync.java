/*
 * Writes repayment reminders into the device calendar, one event per loan product, and keeps
 * DataStore flags so each order is written at most once. scheduleAll walks the product list in
 * order and calls scheduleReminder for each product. Both are hand-built coroutine state machines
 * whose frames carry locals across suspensions. A method that suspends returns COROUTINE_SUSPENDED
 * and later re-enters itself with its saved frame. scheduleReminder reads a per-order flag, finds
 * a calendar row, turns the due date into a one-day event, stores the new event id, adds a
 * reminder, then sets the flag and runs onDone.
 */
package com.ng.nova.loan.nairamax.utils;

import kotlin.coroutines.Continuation;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.core.PreferencesKt;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.ng.nova.loan.nairamax.R;
import com.ng.nova.loan.nairamax.bean.ProductInfoBean;
import com.ng.nova.loan.nairamax.bean.RepayInfoBean;

import java.io.Closeable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import stores.KeyedFlow;
import app.util.StringDecoder;
import kotlin.ResultKt;

public final class RepayCalendarSync {

    /**
     * Shared instance; scheduleAll dispatches each product through it rather than through this.
     */
    public static final RepayCalendarSync instance = new RepayCalendarSync();

    static {
        Function0 supplier = () -> System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1095L);
        kotlin.LazyKt.lazy(supplier);
        kotlin.collections.CollectionsKt.listOf(new String[]{StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", "")});
    }

    /**
     * Main entry to schedule repay calendar reminders.
     */
    public final Object scheduleAll(
            Activity activity,
            ArrayList<ProductInfoBean> list,
            Function0 onDone,
            Continuation continuation) {
        Context context = activity;
        ScheduleAllContinuation frame;
        // The caller's frame is reused only when it is a ScheduleAllContinuation whose label has
        // the sign bit set, meaning this call is being resumed; the bit is cleared before use.
        // Otherwise a new frame wraps the caller's continuation.
        frameReady: {
            if (continuation instanceof ScheduleAllContinuation) {
                frame = (ScheduleAllContinuation) continuation;
                int label = frame.label;
                if ((label & 0x80000000) != 0) {
                    frame.label = label - Integer.MIN_VALUE;
                    break frameReady;
                }
            }
            frame = new ScheduleAllContinuation(this, continuation);
        }
        Object result = frame.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Label 0 is a fresh call; label 1 is a resume after scheduleReminder suspended.
        int label = frame.label;
        Function0 callback;
        Iterator iterator;
        int index;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(StringDecoder.decode("",
                        ""));
            }
            // Restores the locals spilled before the suspension, so the loop carries on with the
            // product after the one whose reminder suspended.
            index = frame.savedIndex;
            iterator = (Iterator) frame.savedIterator;
            callback = (Function0) frame.savedCallback;
            context = (Context) frame.savedContext;
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            // A null list and an empty list both return Unit at once, and onDone is never called.
            // For example, an empty list is set to null and caught by the second check.
            if (list == null) {
                return Unit.INSTANCE;
            }
            if (list.isEmpty()) {
                list = null;
            }
            if (list == null) {
                return Unit.INSTANCE;
            }
            iterator = list.iterator();
            callback = onDone;
            index = 0;
        }
        // Products are handled strictly one after another; the next starts only after the previous
        // scheduleReminder call completes or resumes.
        while (iterator.hasNext()) {
            ProductInfoBean bean = (ProductInfoBean) iterator.next();
            // Locals are spilled into the frame before every call, because after a suspension this
            // method sees only the frame again through label 1.
            frame.savedContext = context;
            frame.spilledList = null;
            frame.savedCallback = callback;
            frame.spilledProducts = null;
            frame.savedIterator = iterator;
            frame.spilledElement = null;
            frame.spilledBean = null;
            frame.savedIndex = index;
            frame.inlineMarker = 0;
            frame.label = 1;
            // The frame is not a ScheduleReminderContinuation, so scheduleReminder wraps it in a
            // frame of its own. If that call suspends, this one returns the marker too.
            if (instance.scheduleReminder(context, bean, callback, frame) == suspended) {
                return suspended;
            }
        }
        // onDone is not called here; scheduleReminder runs it once for each product that reaches
        // the flag write.
        return Unit.INSTANCE;
    }

    public final Object scheduleReminder(
            Context context,
            ProductInfoBean bean,
            Function0 onDone,
            Continuation continuation) {
        // Every failure, checked or not, is rethrown unchanged through sneakyThrow.
        try {
            ScheduleReminderContinuation frame;
            // Same reuse rule as in scheduleAll: a ScheduleReminderContinuation with the sign bit
            // set is a resume; anything else gets a fresh frame.
            frameReady: {
                if (continuation instanceof ScheduleReminderContinuation) {
                    frame = (ScheduleReminderContinuation) continuation;
                    int label = frame.label;
                    if ((label & 0x80000000) != 0) {
                        frame.label = label - Integer.MIN_VALUE;
                        break frameReady;
                    }
                }
                frame = new ScheduleReminderContinuation(this, continuation);
            }
            Object result = frame.result;
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Labels: 0 is a fresh call, 1 follows the read of the written flag, 2 follows storing
            // the event id, and 3 follows setting the written flag.
            int label = frame.label;
            Unit unit = Unit.INSTANCE;
            Function0 callback;
            long beginMillis;
            String writtenKey;
            long calendarId;
            long endMillis;
            // Breaking out of addReminder goes to the reminder insert, used when resuming in state
            // 2. Breaking out of markWritten skips the reminder and goes straight to setting the
            // flag.
            markWritten: {
                long eventId;
                Context ctx;
                addReminder: {
                    String orderId;
                    ProductInfoBean product;
                    if (label != 0) {
                        if (label != 1) {
                            if (label != 2) {
                                if (label != 3) {
                                    throw new IllegalStateException(StringDecoder.decode("",
                                            ""));
                                }
                                // State 3: the flag is saved, so only onDone is left to run.
                                callback = (Function0) frame.savedCallback;
                                ResultKt.throwOnFailure(result);
                                callback.invoke();
                                return unit;
                            }
                            // State 2: the event id is stored, so what the reminder insert and the
                            // final flag write need is restored.
                            eventId = frame.savedEventId;
                            endMillis = frame.savedEndMillis;
                            beginMillis = frame.savedBeginMillis;
                            calendarId = frame.savedCalendarId;
                            writtenKey = (String) frame.savedWrittenKey;
                            callback = (Function0) frame.savedCallback;
                            ctx = (Context) frame.savedContext;
                            ResultKt.throwOnFailure(result);
                            break addReminder;
                        }
                        // State 1: result now holds the flag value delivered by first, and the
                        // locals it needs are restored.
                        writtenKey = (String) frame.savedWrittenKey;
                        orderId = (String) frame.savedOrderId;
                        callback = (Function0) frame.savedCallback;
                        product = (ProductInfoBean) frame.savedProduct;
                        ctx = (Context) frame.savedContext;
                        ResultKt.throwOnFailure(result);
                    } else {
                        ResultKt.throwOnFailure(result);
                        RepayInfoBean repayInfo = bean.getRepayInfo();
                        String orderIdOrNull;
                        if (repayInfo != null) {
                            orderIdOrNull = repayInfo.getOrderId();
                        } else {
                            orderIdOrNull = null;
                        }
                        // Missing repay info or a missing order id gives an empty id. All such
                        // products then share the key "WRITE_CALENDAR_KEY_"; order id A1 gives
                        // "WRITE_CALENDAR_KEY_A1".
                        orderId = orderIdOrNull == null ? "" : orderIdOrNull;
                        writtenKey = "WRITE_CALENDAR_KEY_".concat(orderId);
                        ctx = context;
                        frame.savedContext = context;
                        product = bean;
                        frame.savedProduct = bean;
                        callback = onDone;
                        frame.savedCallback = onDone;
                        frame.savedOrderId = orderId;
                        frame.savedWrittenKey = writtenKey;
                        // The label is set before the call, so a suspension resumes in state 1.
                        frame.label = 1;
                        Preferences.Key writtenPrefKey = PreferencesKeys.booleanKey(writtenKey);
                        Flow dataFlow = PreferenceStore.getSettingsStore(PreferenceStore.getContext()).getData();
                        // Takes the first value KeyedFlow emits over the DataStore data for the
                        // boolean key; that value is cast to Boolean below.
                        result = FlowKt.first(new KeyedFlow(dataFlow, 13, writtenPrefKey), frame);
                        if (result == suspended) {
                            return suspended;
                        }
                    }
                    // The reminder for this order was already written
                    if ((Boolean) result) {
                        return unit;
                    }
                    Long calendarRowId;
                    // A nonzero result means the permission is not granted (PERMISSION_GRANTED is
                    // 0). In that case the query is skipped and calendar row id 1 is used.
                    if (androidx.core.content.ContextCompat.checkSelfPermission(ctx, StringDecoder.decode("", "")) != 0) {
                        calendarRowId = 1L;
                    } else {
                        // Queries the calendars table with a one-column projection; the first
                        // row's column 0 becomes the calendar id. No rows or a null cursor give
                        // null, which ends the call without onDone.
                        Cursor cursor = ctx.getContentResolver()
                                .query(CalendarContract.Calendars.CONTENT_URI,
                                new String[]{StringDecoder.decode("", "")}, null, null, null);
                        if (cursor != null) {
                            Closeable closeable = cursor;
                            try {
                                Cursor openCursor = (Cursor) closeable;
                                if (openCursor.moveToFirst()) {
                                    calendarRowId = openCursor.getLong(0);
                                } else {
                                    calendarRowId = null;
                                }
                            } catch (Throwable e) {
                                try {
                                    throw e;
                                } finally {
                                    // closeFinally closes the cursor and keeps the original
                                    // exception, so the failure from the query is the one that
                                    // propagates.
                                    kotlin.io.CloseableKt.closeFinally(closeable, e);
                                }
                            }
                            // On the normal path the cursor is closed here.
                            closeable.close();
                        } else {
                            calendarRowId = null;
                        }
                    }
                    if (calendarRowId == null) {
                        return unit;
                    }
                    long longValue = calendarRowId;
                    RepayInfoBean repayInfo = product.getRepayInfo();
                    String repayTime;
                    if (repayInfo != null) {
                        repayTime = repayInfo.getRepayTime();
                    } else {
                        repayTime = null;
                    }
                    // Start of the due day, or null when the repay time is missing or unparsable
                    Long dayStart;
                    // A null or empty repay time yields no day start, and the product is skipped
                    // without onDone.
                    if (repayTime != null && repayTime.length() != 0) {
                        Object parsed;
                        try {
                            // Parses with a fixed pattern in a fixed zone, then truncates to
                            // 00:00:00.000 of that date in a fixed zone. Any parse error, or a
                            // null Date, leaves dayStart null.
                            DateFormat format = new SimpleDateFormat(StringDecoder.decode("", ""),
                                    Locale.US);
                            format.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("", "")));
                            Date date = format.parse(repayTime);
                            Long millis;
                            if (date != null) {
                                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(StringDecoder.decode("",
                                        "")));
                                calendar.setTime(date);
                                calendar.set(Calendar.HOUR_OF_DAY, 0);
                                calendar.set(Calendar.MINUTE, 0);
                                calendar.set(Calendar.SECOND, 0);
                                calendar.set(Calendar.MILLISECOND, 0);
                                millis = calendar.getTimeInMillis();
                            } else {
                                millis = null;
                            }
                            parsed = millis;
                        } catch (Throwable e) {
                            parsed = null;
                        }
                        dayStart = (Long) parsed;
                    } else {
                        dayStart = null;
                    }
                    if (dayStart == null) {
                        return unit;
                    }
                    beginMillis = dayStart;
                    // The event spans exactly one day: an end of begin plus 86,400,000 ms, so a
                    // begin of 1,000,000 gives an end of 87,400,000.
                    endMillis = TimeUnit.DAYS.toMillis(1L) + beginMillis;
                    ContentValues values = new ContentValues();
                    values.put(StringDecoder.decode("", ""), 1);
                    values.put(StringDecoder.decode("", ""), beginMillis);
                    values.put(StringDecoder.decode("", ""), endMillis);
                    values.put(StringDecoder.decode("", ""),
                            "Repayment Memo of " + ctx.getString(R.string.app_name));
                    String descriptionColumn = StringDecoder.decode("", "");
                    // The amount is formatted and then passed through MoneyUtils.cloneString. The
                    // description reads "The product <name> is due for repayment of
                    // <amount><dueDate>.", and a null due date appends the text "null".
                    String amountRaw = format.AmountFormatter.INSTANCE.format(product.getListAmount());
                    String amountText = MoneyUtils.instance.cloneString(amountRaw);
                    String productName = product.getProductName();
                    RepayInfoBean repayInfo1 = product.getRepayInfo();
                    String dueDate = repayInfo1 != null ? repayInfo1.getRepayTime() : null;
                    values.put(descriptionColumn,
                            androidx.activity.StringUtils.joinToBuilder("The product ", productName, " is due for repayment of ", amountText,
                            "").append(dueDate).append(".").toString());
                    // The assignment also keeps the calendar id in a local so it can be spilled
                    // into the frame later.
                    values.put(StringDecoder.decode("", ""), calendarId = longValue);
                    values.put(StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""));
                    // The new event's id is read from the last path segment of the returned URI. A
                    // null URI, a missing segment or a non-numeric segment breaks to markWritten,
                    // so no event id is stored and no reminder is added, yet the flag is still set
                    // and onDone still runs.
                    Uri insertedUri = ctx.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
                    String lastPathSegment;
                    Number number;
                    if (insertedUri == null || (lastPathSegment = insertedUri.getLastPathSegment()) == null
                            || (number = kotlin.text.StringsKt.toLongOrNull(lastPathSegment)) == null) {
                        break markWritten;
                    }
                    eventId = number.longValue();
                    // Second key, built from an event-id prefix and the order id, under which the
                    // event id is kept.
                    String eventKey = androidx.activity.StringUtils.join("WRITE_CALENDAR_KEY_EVENTID_", orderId);
                    // The product and order id are cleared because nothing after this point reads
                    // them; the rest is spilled for the resume in state 2.
                    frame.savedContext = ctx;
                    frame.savedProduct = null;
                    frame.savedCallback = callback;
                    frame.savedOrderId = null;
                    frame.savedWrittenKey = writtenKey;
                    frame.spilledValues = null;
                    frame.savedCalendarId = calendarId;
                    frame.savedBeginMillis = beginMillis;
                    frame.savedEndMillis = endMillis;
                    frame.savedEventId = eventId;
                    frame.inlineMarker = 0;
                    frame.label = 2;
                    Preferences.Key eventPrefKey = PreferencesKeys.longKey(eventKey);
                    Object stored = PreferencesKt.edit(PreferenceStore.getSettingsStore(PreferenceStore.getContext()),
                            new LongPrefSaver(eventPrefKey, eventId, null), frame);
                    // Any result other than the suspension marker counts as done, so only a real
                    // suspension returns early.
                    if ((stored != CoroutineSingletons.COROUTINE_SUSPENDED ? unit : stored) == suspended) {
                        return suspended;
                    }
                }
                // Reminder row linked to the new event id; the URI returned by this insert is not
                // checked.
                ContentValues reminderValues = new ContentValues();
                reminderValues.put(StringDecoder.decode("", ""), eventId);
                reminderValues.put(StringDecoder.decode("", ""), 1);
                reminderValues.put(StringDecoder.decode("", ""), 10);
                ctx.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);
            }
            // Reached both after the reminder insert and when the event id could not be parsed;
            // only the callback and numeric locals are kept for state 3.
            frame.savedContext = null;
            frame.savedProduct = null;
            frame.savedCallback = callback;
            frame.savedOrderId = null;
            frame.savedWrittenKey = null;
            frame.spilledValues = null;
            frame.savedCalendarId = calendarId;
            frame.savedBeginMillis = beginMillis;
            frame.savedEndMillis = endMillis;
            frame.label = 3;
            // Same key as the read in state 1, so a later call for this order stops at the
            // already-written check.
            Preferences.Key doneKey = PreferencesKeys.booleanKey(writtenKey);
            Object saved = PreferencesKt.edit(PreferenceStore.getSettingsStore(PreferenceStore.getContext()),
                    new BooleanPrefSaver(doneKey, true, null), frame);
            if ((saved != CoroutineSingletons.COROUTINE_SUSPENDED ? unit : saved) == suspended) {
                return suspended;
            }
            // onDone runs only on this path and in state 3. The earlier returns (already written,
            // no calendar, no due date) skip it.
            callback.invoke();
            return unit;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * T is erased, so the cast does nothing at runtime and any Throwable, checked or not, escapes
     * without being declared. The method never returns normally; its return type only lets callers
     * write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
