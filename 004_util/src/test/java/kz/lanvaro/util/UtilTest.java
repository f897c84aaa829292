/*
 * Checks small helpers one at a time: the postfixes of ValueType and MatchType pairs,
 * ComplexDateFormat with fallback patterns, LockManager blocking across threads, StringUtil,
 * Base64Util and TimeBasedUUID. Each test builds its own objects, and every lock test creates its
 * own LockManager, so no key is shared between tests.
 */
package kz.lanvaro.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import kz.lanvaro.util.index.form.FormFieldPostfix;
import kz.lanvaro.util.index.form.MatchType;
import kz.lanvaro.util.index.form.ValueType;
import kz.lanvaro.util.index.utils.ComplexDateFormat;
import kz.lanvaro.util.lock.LockManager;
import kz.lanvaro.util.string.Base64Util;
import kz.lanvaro.util.string.StringUtil;
import kz.lanvaro.util.uuid.TimeBasedUUID;

/**
 * Field names, dates, locks, strings and ids.
 */
public class UtilTest {

    @Test
    public void valueTypeGivesThePostfixOfItsMatchType() {
        assertEquals(FormFieldPostfix.value_exact, ValueType.EXACT.postfix(MatchType.VALUE));
        assertEquals(FormFieldPostfix.key, ValueType.WILDCARD.postfix(MatchType.KEY));
        assertEquals(FormFieldPostfix.key_number, ValueType.NUMBER.postfix(MatchType.KEY));
        // Some pairs have no postfix and give null, and a null MatchType also gives null instead
        // of throwing.
        assertNull(ValueType.PREFIX.postfix(MatchType.KEY));
        assertNull(ValueType.SORT.postfix(null));
        assertTrue(FormFieldPostfix.key_sort.isKey());
        assertFalse(FormFieldPostfix.value_sort.isKey());
    }

    @Test
    public void complexDateFormatFallsBackToOtherFormats() throws ParseException {
        // Formatting uses only the first pattern. Parsing tries the patterns in order, and the
        // date-only patterns give midnight of that day.
        ComplexDateFormat format = new ComplexDateFormat("yyyy-MM-dd HH:mm:ss", "dd.MM.yyyy", "yyyyMMdd");
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2020-03-04 05:06");
        assertEquals("2020-03-04 05:06:00", format.format(date));
        assertEquals(date, format.parse("2020-03-04 05:06:00"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2020-03-04"), format.parse("04.03.2020"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2021-12-31"), format.parse("20211231"));
        try {
            format.parse("March");
            fail();
        } catch (ParseException e) {
            assertEquals("Not suitable string", e.getMessage());
        }
    }

    @Test
    public void lockManagerMakesTheSecondCallerWait() throws InterruptedException {
        LockManager manager = new LockManager();
        // false means the key was free and this call took it, and the key stays locked until
        // finished is called.
        assertFalse(manager.execute("doc-1", false));
        assertTrue(manager.isLocked("doc-1"));
        assertFalse(manager.isLocked("doc-2"));

        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch passed = new CountDownLatch(1);
        Thread second = new Thread(() -> {
            started.countDown();
            manager.execute("doc-1");
            passed.countDown();
            manager.finished("doc-1");
        });
        second.start();
        // The started latch only proves the thread ran, not that it reached execute, so the 300 ms
        // wait is what gives it time to block; passed must still be unreached after it.
        started.await();
        assertFalse(passed.await(300, TimeUnit.MILLISECONDS));

        manager.finished("doc-1");
        // When the owner calls finished, the waiter gets through. The waiter then releases the key
        // itself, so nothing is locked after the join.
        assertTrue(passed.await(5, TimeUnit.SECONDS));
        second.join(5000);
        assertFalse(manager.isLocked("doc-1"));
    }

    @Test
    public void lockManagerWakesAWaiterWhateverTheTiming() throws InterruptedException {
        LockManager manager = new LockManager("race");
        // Each round lets the second thread reach execute either before or after the main thread
        // calls finished, so both orders get exercised. A lost wake-up would leave the thread
        // alive after the 5 s join. Making the threads daemons keeps a stuck waiter from holding
        // the JVM open.
        for (int round = 0; round < 20000; round++) {
            manager.execute("doc");
            CountDownLatch started = new CountDownLatch(1);
            Thread second = new Thread(() -> {
                started.countDown();
                manager.execute("doc");
                manager.finished("doc");
            });
            second.setDaemon(true);
            second.start();
            started.await();
            manager.finished("doc");
            second.join(5000);
            assertFalse("round " + round, second.isAlive());
        }
    }

    @Test
    public void lockManagerKeepsAnInterruptedWaiterWaiting() throws InterruptedException {
        LockManager manager = new LockManager("interrupted");
        manager.execute("doc");
        CountDownLatch passed = new CountDownLatch(1);
        boolean[] interrupted = new boolean[1];
        Thread second = new Thread(() -> {
            manager.execute("doc");
            interrupted[0] = Thread.currentThread().isInterrupted();
            passed.countDown();
            manager.finished("doc");
        });
        second.start();
        // Polls until the waiter is blocked, so that the interrupt lands while it is waiting.
        while (second.getState() != Thread.State.WAITING) {
            Thread.sleep(10);
        }
        second.interrupt();
        // The interrupt does not release the waiter. As interrupted[0] shows, the interrupt flag
        // is still set when execute returns.
        assertFalse(passed.await(300, TimeUnit.MILLISECONDS));
        manager.finished("doc");
        assertTrue(passed.await(5, TimeUnit.SECONDS));
        second.join(5000);
        assertTrue(interrupted[0]);
        assertFalse(manager.isLocked("doc"));
    }

    @Test
    public void lockManagerLetsAJoinerThroughAtOnce() {
        LockManager manager = new LockManager("joined");
        assertFalse(manager.execute("doc", true));
        // A second call with true returns true at once instead of blocking this same thread.
        assertTrue(manager.execute("doc", true));
        // finished with true leaves the key locked, and here only the three-argument finished
        // releases it.
        manager.finished("doc", true);
        assertTrue(manager.isLocked("doc"));
        manager.finished("doc", "other", null);
        assertFalse(manager.isLocked("doc"));
    }

    @Test
    public void stringsAndIds() throws Exception {
        // escapeTemplate lowers the case, escapes regex characters and turns * into .*, so a
        // template becomes a regex that can be passed to matches.
        assertEquals("file\\(1\\)\\..*", StringUtil.escapeTemplate("File(1).*"));
        assertTrue("forms_2020".matches(StringUtil.escapeTemplate("Forms_*")));
        // getRequestString reverses the decoding of UTF-8 bytes as ISO-8859-1, and it maps null to
        // an empty string.
        assertEquals("é", StringUtil.getRequestString(new String("é".getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1)));
        assertEquals("", StringUtil.getRequestString(null));
        assertTrue(StringUtil.isEmpty(""));
        assertTrue(StringUtil.notEmpty("a"));

        assertEquals("YTpi", Base64Util.encode("a:b".getBytes(StandardCharsets.UTF_8)));
        assertArrayEquals("a:b".getBytes(StandardCharsets.UTF_8), Base64Util.decode("YTpi"));

        UUID first = TimeBasedUUID.getUUID();
        UUID second = TimeBasedUUID.getUUID();
        // A version 1 UUID is time-based, and two calls in a row must give different values.
        assertEquals(1, first.version());
        assertNotEquals(first, second);
    }
}
