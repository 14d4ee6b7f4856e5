/*
 * One Runnable does one of three jobs, picked by its action code, and casts the shared target to
 * the type that job needs. Code 0 runs an audio analysis loop: it pulls buffers from the
 * analyzer's queue and keeps a running mean of the last six levels. It splits loud, changing
 * buffers into left and right channels, reports a direction and level to the listener, and widens
 * the min/max figures in LevelStats. Code 1 refreshes an overlay toolbar, and any other code
 * recolors trigger buttons. Any throwable, checked ones included, leaves run() unwrapped.
 */
package app.core;

import android.util.Log;

import com.motorola.gamemode.acousticlight.AudioAnalyzer;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.overlay.OverlayToolbarManager;
import com.motorola.gamemode.virtualtrigger.EdgeTriggerButton;
import com.motorola.gamemode.virtualtrigger.FloatingTriggerButton;
import com.motorola.gamemode.virtualtrigger.VBOverlayService;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedList;

public final class DispatchTask implements Runnable {
    /**
     * Selects the job in run(): 0, 1, or any other value for the default branch, and target must
     * have the matching type.
     */
    public final int action;
    public final Object target;

    @Override
    public final void run() {
        try {
            switch (this.action) {
                case 0: {
                    AudioAnalyzer analyzer = (AudioAnalyzer) this.target;
                    if (DebugFlags.DEBUG) {
                        Log.d(AudioAnalyzer.TAG, "starting analyzer thread");
                    }
                    // running is read only between buffers. A thread blocked in take() stays there
                    // until another buffer arrives or the thread is interrupted, and the
                    // InterruptedException then leaves run() through rethrow.
                    while (analyzer.running) {
                        ByteBuffer buffer = analyzer.byteBufferQueue.take();
                        LinkedList<Integer> recentLevels = analyzer.decibels;
                        int average;
                        // The average is taken before the new level joins the window, so it is the
                        // integer mean of up to six previous levels; an empty window gives 0.
                        if (recentLevels.size() > 0) {
                            average = analyzer.level / recentLevels.size();
                        } else {
                            average = 0;
                        }
                        int level = AudioAnalyzer.computeRms(buffer.array());
                        // analyzer.level is the running sum of the levels in recentLevels, and
                        // adding here and subtracting on eviction keep the two in step.
                        analyzer.level += level;
                        recentLevels.add(level);
                        // Keep a sliding window of the last six levels.
                        if (recentLevels.size() > 6) {
                            // The window first exceeds six on the seventh buffer, so started turns
                            // true there and stays true; all analysis and statistics wait for it.
                            if (!analyzer.started) {
                                analyzer.started = true;
                            }
                            analyzer.level -= recentLevels.remove();
                        }
                        // Example: an average of 400 and a new level of 520 give change 120, which
                        // passes the change > 50 test below.
                        int change = Math.abs(level - average);
                        // Level 32767 gives 0, level 33 about -29.97 and level 32 about -30.10, so
                        // only levels of 33 or more pass the -30 test; level 0 gives negative
                        // infinity and always fails.
                        float decibels = 10.0f * (float) Math.log10(level / 32767.0f);
                        if (analyzer.started && decibels > -30.0f && change > 50) {
                            // Split the interleaved 16-bit stereo frames into two channels.
                            ByteBuffer left = ByteBuffer.allocateDirect(buffer.capacity() / 2);
                            ByteBuffer right = ByteBuffer.allocateDirect(buffer.capacity() / 2);
                            ByteOrder order = ByteOrder.LITTLE_ENDIAN;
                            // Setting the order changes the queued buffer itself, and each
                            // getShort advances its position, so the split reads through the
                            // buffer once.
                            buffer.order(order);
                            left.order(order);
                            right.order(order);
                            // Each four-byte frame gives one left and one right sample, and a
                            // capacity not divisible by four leaves its last bytes unread.
                            int frames = buffer.capacity() / 4;
                            for (int frame = 0; frame < frames; frame++) {
                                left.putShort(buffer.getShort());
                                right.putShort(buffer.getShort());
                            }
                            int leftLevel = AudioAnalyzer.computeRms(left.array());
                            int rightLevel = AudioAnalyzer.computeRms(right.array());
                            int channelGap = Math.abs(leftLevel - rightLevel);
                            boolean channelsDiffer = channelGap > 100;
                            int leftOffset = level - leftLevel;
                            int rightOffset = level - rightLevel;
                            // Example: mixed level 1000 with left 1300 and right 700 gives gap 600
                            // and offsets -300 and 300, equal in size. Yet -15.15 is under -13, so
                            // balanced is false and left is reported. The same split around level
                            // 2000 (left 2300, right 1700, -12.14) counts as balanced.
                            boolean balanced = Math.abs(Math.abs(leftOffset) - Math.abs(rightOffset)) <= 100 && decibels >= -13.0f;
                            if (channelsDiffer && !balanced) {
                                // Inside this branch the gap exceeds 100, so the two levels never
                                // tie; the listener gets 0 with the left level or 2 with the
                                // right, after toDecibelLevel converts it.
                                if (leftLevel > rightLevel) {
                                    AudioAnalyzer.LevelListener listener = analyzer.listener;
                                    if (listener != null) {
                                        listener.onLevelChanged(0, AudioAnalyzer.toDecibelLevel(leftLevel));
                                    }
                                } else {
                                    AudioAnalyzer.LevelListener listener = analyzer.listener;
                                    if (listener != null) {
                                        listener.onLevelChanged(2, AudioAnalyzer.toDecibelLevel(rightLevel));
                                    }
                                }
                            } else {
                                AudioAnalyzer.LevelListener listener = analyzer.listener;
                                if (listener != null) {
                                    // Balanced or near-equal channels report code 1 with a fixed
                                    // -24, the same pair sent for buffers that fail the gate.
                                    listener.onLevelChanged(1, -24);
                                }
                            }
                            // The per-channel statistics move only for buffers that passed the
                            // gate, while the mixed-level ones below move for every buffer once
                            // started.
                            if (leftLevel < LevelStats.leftRmsMin) {
                                LevelStats.leftRmsMin = leftLevel;
                            }
                            if (leftLevel > LevelStats.leftRmsMax) {
                                LevelStats.leftRmsMax = leftLevel;
                            }
                            if (rightLevel < LevelStats.rightRmsMin) {
                                LevelStats.rightRmsMin = rightLevel;
                            }
                            if (rightLevel > LevelStats.rightRmsMax) {
                                LevelStats.rightRmsMax = rightLevel;
                            }
                            if (channelGap < LevelStats.channelRmsDiffMin) {
                                LevelStats.channelRmsDiffMin = channelGap;
                            }
                            if (channelGap > LevelStats.channelRmsDiffMax) {
                                LevelStats.channelRmsDiffMax = channelGap;
                            }
                            int leftDistance = Math.abs(leftOffset);
                            if (leftDistance < LevelStats.leftShiftMin) {
                                LevelStats.leftShiftMin = leftDistance;
                            }
                            if (leftDistance > LevelStats.leftShiftMax) {
                                LevelStats.leftShiftMax = leftDistance;
                            }
                            int rightDistance = Math.abs(rightOffset);
                            if (rightDistance < LevelStats.rightShiftMin) {
                                LevelStats.rightShiftMin = rightDistance;
                            }
                            if (rightDistance > LevelStats.rightShiftMax) {
                                LevelStats.rightShiftMax = rightDistance;
                            }
                        } else {
                            AudioAnalyzer.LevelListener listener = analyzer.listener;
                            if (listener != null) {
                                listener.onLevelChanged(1, -24);
                            }
                        }
                        if (analyzer.started) {
                            // Zero is skipped for the minimums so silent buffers do not pin them
                            // at 0. bufferRmsMin/bufferRmsMax hold the mixed level and rmsDiffMin/rmsDiffMax
                            // hold the change.
                            if (average != 0 && average < LevelStats.meanRmsMin) {
                                LevelStats.meanRmsMin = average;
                            }
                            if (average > LevelStats.meanRmsMax) {
                                LevelStats.meanRmsMax = average;
                            }
                            if (level != 0 && level < LevelStats.bufferRmsMin) {
                                LevelStats.bufferRmsMin = level;
                            }
                            if (level > LevelStats.bufferRmsMax) {
                                LevelStats.bufferRmsMax = level;
                            }
                            // change has no zero check, so a buffer equal to the average sets
                            // rmsDiffMin to 0.
                            if (change < LevelStats.rmsDiffMin) {
                                LevelStats.rmsDiffMin = change;
                            }
                            if (change > LevelStats.rmsDiffMax) {
                                LevelStats.rmsDiffMax = change;
                            }
                        }
                    }
                    return;
                }
                case 1: {
                    OverlayToolbarManager manager = (OverlayToolbarManager) this.target;
                    manager.update();
                    return;
                }
                default: {
                    // Each button that is present gets the same triggerColor; null slots are
                    // skipped.
                    VBOverlayService service = (VBOverlayService) this.target;
                    EdgeTriggerButton firstEdgeTrigger = service.leftEdgeButton;
                    if (firstEdgeTrigger != null) {
                        firstEdgeTrigger.updateButtonColor(service.triggerColor);
                    }
                    EdgeTriggerButton secondEdgeTrigger = service.rightEdgeButton;
                    if (secondEdgeTrigger != null) {
                        secondEdgeTrigger.updateButtonColor(service.triggerColor);
                    }
                    FloatingTriggerButton firstFloatingTrigger = service.leftTriggerButton;
                    if (firstFloatingTrigger != null) {
                        firstFloatingTrigger.updateButtonColor(service.triggerColor);
                    }
                    FloatingTriggerButton secondFloatingTrigger = service.rightTriggerButton;
                    if (secondFloatingTrigger != null) {
                        secondFloatingTrigger.updateButtonColor(service.triggerColor);
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns; the throw only satisfies the compiler, and the original
            // throwable propagates.
            throw rethrow(thrown);
        }
    }

    /**
     * obj is stored without checks, so a type mismatch surfaces only when run() casts it.
     */
    public DispatchTask(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    // Rethrows checked exceptions (such as the InterruptedException of take()) unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so nothing is checked or wrapped and the throwable
        // keeps its own type.
        throw (T) thrown;
    }
}
