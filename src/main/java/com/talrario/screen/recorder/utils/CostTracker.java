/*
 * Adds up integer costs per streaming platform, where 1, 2 and 4 select YouTube, Facebook and
 * Twitch, as the report labels show. Running totals always grow, while per-key breakdowns are kept
 * only while enabled is true. A tag opened with startTag collects every cost added afterwards,
 * from any platform, until stopTag removes it and returns its sum. All state is static and shared
 * by every caller.
 */
package com.talrario.screen.recorder.utils;

import java.util.HashMap;
import java.util.Map;

public class CostTracker {
    public static String facebookLiveKey = "facebook-live";
    /**
     * Governs only the per-key maps and printReport; totals and tags are updated either way.
     */
    public static boolean enabled = false;
    /**
     * The total cost for the platform since the beginning.
     */
    private static int facebookTotal = 0;
    /**
     * Each per-platform map is created lazily, on the first addCost for that platform made while
     * enabled is true.
     */
    private static Map<String, Integer> facebookCosts;
    private static Map<String, Integer> tagCosts;
    public static String twitchLiveKey = "twitch-live";
    private static int twitchTotal = 0;
    private static Map<String, Integer> twitchCosts;
    public static String youtubeLiveKey = "youtube-live";
    private static int youtubeTotal = 0;
    private static Map<String, Integer> youtubeCosts;

    /**
     * With enabled set, calling addCost(1, a, 3) twice leaves youtubeTotal at 6 and a mapped to 6.
     * Any platform other than 1, 2 or 4 throws before any total or tag changes.
     */
    public static void addCost(int platform, String key, int cost) {
        Map<String, Integer> costMap = null;
        if (platform == 1) {
            if (enabled) {
                if (youtubeCosts == null) {
                    youtubeCosts = new HashMap();
                }
                costMap = youtubeCosts;
            }
            youtubeTotal += cost;
        } else if (platform == 2) {
            if (enabled) {
                if (facebookCosts == null) {
                    facebookCosts = new HashMap();
                }
                costMap = facebookCosts;
            }
            facebookTotal += cost;
        } else if (platform == 4) {
            if (enabled) {
                if (twitchCosts == null) {
                    twitchCosts = new HashMap();
                }
                costMap = twitchCosts;
            }
            twitchTotal += cost;
        } else {
            throw new IllegalArgumentException();
        }
        if (enabled && costMap != null) {
            Integer oldCost = costMap.get(key);
            if (oldCost == null) {
                costMap.put(key, Integer.valueOf(cost));
            } else {
                costMap.put(key, Integer.valueOf(oldCost.intValue() + cost));
            }
        }
        // Runs after the platform totals, so every open tag sees the same cost.
        addToTags(cost);
    }

    public static void logCost(int platform) {
        // Bits are tested in order with else-if, so a mask such as 6 logs only the Facebook total.
        if ((platform & 1) == 1) {
            Logger.info("oqtau", "cost:" + youtubeTotal);
        } else if ((platform & 2) == 2) {
            Logger.info("oqtau", "cost:" + facebookTotal);
        } else if ((platform & 4) == 4) {
            Logger.info("oqtau", "cost:" + twitchTotal);
        }
    }

    /**
     * Nothing is built while enabled is false, and a mask with several bits reports only its
     * lowest platform, as in logCost.
     */
    public static void printReport(int platform) {
        if (enabled) {
            StringBuilder sb = new StringBuilder();
            if ((platform & 1) == 1) {
                sb.append("platform:YouTube \n");
                sb.append("total cost:" + youtubeTotal + "\n");
                if (youtubeCosts != null) {
                    for (String key : youtubeCosts.keySet()) {
                        sb.append(key + " cost " + youtubeCosts.get(key) + "\n");
                    }
                }
            } else if ((platform & 2) == 2) {
                sb.append("platform:Facebook \n");
                sb.append("total cost:" + facebookTotal + "\n");
                if (facebookCosts != null) {
                    for (String key : facebookCosts.keySet()) {
                        sb.append(key + " cost " + facebookCosts.get(key) + "\n");
                    }
                }
            } else if ((platform & 4) == 4) {
                sb.append("platform:Twitch \n");
                sb.append("total cost:" + twitchTotal + "\n");
                if (twitchCosts != null) {
                    for (String key : twitchCosts.keySet()) {
                        sb.append(key + " cost " + twitchCosts.get(key) + "\n");
                    }
                }
            }
            Logger.info("oqtau", sb.toString());
        }
    }

    private static void addToTags(int cost) {
        // Adds the cost to every open tag: after startTag(x), addCost(2, k, 5) and addCost(4, k,
        // 2), stopTag(x) returns 7.
        if (tagCosts != null) {
            for (String key : tagCosts.keySet()) {
                Integer oldCost = tagCosts.get(key);
                if (oldCost != null) {
                    tagCosts.put(key, Integer.valueOf(oldCost.intValue() + cost));
                } else {
                    tagCosts.put(key, Integer.valueOf(cost));
                }
            }
        }
    }

    public static void startTag(String tag) {
        if (tagCosts == null) {
            tagCosts = new HashMap(4);
        }
        // Starting a tag that is already open resets it to zero.
        tagCosts.put(tag, Integer.valueOf(0));
    }

    public static int stopTag(String tag) {
        int result = 0;
        if (tagCosts != null) {
            // Removing the entry closes the tag; an unknown or already stopped tag yields 0.
            Integer tagCost = tagCosts.remove(tag);
            if (tagCost != null) {
                result = tagCost.intValue();
            }
        }
        return result;
    }
}
