/*
 * Process-wide singleton that connects the app to the c_2 data pipe. registerPipeListeners
 * subscribes one listener per pipe id and gives each listener this manager as its owner. Every id
 * comes from either a release set or a debug set, chosen by BuildFlags.DEBUG. getPipeKey maps a
 * small integer to one of these ids and returns whatever c_2.c yields for it. Each id is written
 * out in both methods, so editing one copy leaves the other pointing at the old pipe.
 */
package com.talrario.screen.recorder.main.datapipe;

import com.dianxinos.c.c.c_2;
import com.talrario.screen.recorder.config.BuildFlags;

public class DataPipeManager {

    /**
     * Created lazily by getInstance; the private constructor keeps other code from making a second
     * instance.
     */
    private static DataPipeManager instance;

    public static DataPipeManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check, inside the
        // lock, stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (DataPipeManager.class) {
                if (instance == null) {
                    instance = new DataPipeManager();
                }
            }
        }
        return instance;
    }

    private DataPipeManager() {

    }

    /**
     * Each call builds a new set of listener objects and passes them to c_2.a for the same ids.
     */
    public void registerPipeListeners() {
        // rel is true when DEBUG is false and then picks the first id of each pair; in a release
        // build, for example, CateDataListener is bound to the first literal on the next line.
        boolean rel = !BuildFlags.DEBUG;
        c_2.a(rel ? "58478359e4b003bda6f1696b" : "5847b9df7eaebee76c601980", new CateDataListener(this));
        c_2.a(rel ? "5847bd82e4b003bda6f1696d" : "5847ba0e7eaebee76c601981", new FeatureFlagsListener(this));
        c_2.a(rel ? "58745acbe4b003bda6f16b40" : "587375097eaecd6018101382", new SettingsDataListener(this));
        c_2.a(rel ? "591c31a3e4b0398c89fb3263" : "591e61cf7eaef59b689affbc", new BodyDataListener(this));
        // The ids from here to the end of the method appear in getPipeKey as cases 4, 6, 8, 7, 9,
        // 10, 11, 12, 13, 14 and 15, in that order.
        c_2.a(rel ? "58b3b846e4b0c422b3b5b8f2" : "58b6385b7eae90011dd8bfbb", new DataPipeDataListener3(this));
        c_2.a(rel ? "58c614f1e4b0c422b3b5b92d" : "58ca64057eae90011dd8bfe4", new DataPipeDataListener(this));
        c_2.a(rel ? "59195dffe4b0398c89fb325e" : "591971fc7eaef59b689affb2", new DataPipeDataListener6(this));
        c_2.a(rel ? "59195bebe4b0398c89fb325d" : "591972297eaef59b689affb3", new DataPipeDataListener4(this));
        c_2.a(rel ? "592eba4de4b0398c89fb326c" : "592907a17eaef59b689affdf", new DataPipeDataListener2(this));
        c_2.a(rel ? "592813bfe4b0398c89fb326a" : "593911937eaef59b689afff1", new DataPipePromotionListener(this));

        c_2.a(rel ? "5940cbef84ae8813976c1447"
                : "593f93c07eaef59b689afff3", new DataPipePromotionListener4(this));

        c_2.a(rel ? "595ca34484aed80b6b76b3d4"
                : "596319917eaef59b689b0065", new DataPipePromotionListener5(this));
        c_2.a(rel ? "5965b94d84aed80b6b76b3f2"
                : "596319be7eaef59b689b0066", new DataPipePromotionListener3(this));
        c_2.a(rel ? "5996831784aed80b6b76b473" : "59953cd77eaef59b689b00cb",
                new LiveConfigListener(this));

        c_2.a(rel ? "599e8e3a84aed80b6b76b48f"
                : "599f982e7eaef59b689b00e5", new PromotionRecorderListener(this));

        c_2.a(rel ? "59e02cf484aed80b6b76b500"
                : "59df06087eaef59b689b0163", new PromotionLiveListener(this));

        c_2.a(rel ? "5a4c939384aed80b6b76b5c1"
                : "5a4f38397eaef59b689b026d", new PromotionBodyListener(this));
    }

    /**
     * Returns null for any pipeId without a case, such as 0 or 5; otherwise it returns whatever
     * c_2.c gives back for the chosen id.
     */
    public String getPipeKey(int pipeId) {
        String content = null;
        boolean rel = !BuildFlags.DEBUG;
        // Cases 1, 3, 16, 17, 18 and 19 use the ids of the category, body, feature flags,
        // settings, promotion live and promotion body listeners. Case 2 uses an id pair that
        // registerPipeListeners does not subscribe.
        switch (pipeId) {
            case 1:
                // getPipeKey(1) in a release build, for example, reads the same id that
                // CateDataListener is registered under.
                content = c_2.c(rel ? "58478359e4b003bda6f1696b" : "5847b9df7eaebee76c601980");
                break;
            case 2:
                content = c_2.c(rel ? "5865fe5ee4b003bda6f16a90" : "587375367eaecd6018101383");
                break;
            case 3:
                content = c_2.c(rel ? "591c31a3e4b0398c89fb3263" : "591e61cf7eaef59b689affbc");
                break;
            case 4:
                content = c_2.c(rel ? "58b3b846e4b0c422b3b5b8f2" : "58b6385b7eae90011dd8bfbb");
                break;
            case 6:
                content = c_2.c(rel ? "58c614f1e4b0c422b3b5b92d" : "58ca64057eae90011dd8bfe4");
                break;
            case 7:
                content = c_2.c(rel ? "59195bebe4b0398c89fb325d" : "591972297eaef59b689affb3");
                break;
            case 8:
                content = c_2.c(rel ? "59195dffe4b0398c89fb325e" : "591971fc7eaef59b689affb2");
                break;
            case 9:
                content = c_2.c(rel ? "592eba4de4b0398c89fb326c" : "592907a17eaef59b689affdf");
                break;
            case 10:
                content = c_2.c(rel ? "592813bfe4b0398c89fb326a" : "593911937eaef59b689afff1");
                break;
            case 11:
                content = c_2.c(rel ? "5940cbef84ae8813976c1447" : "593f93c07eaef59b689afff3");
                break;
            case 12:
                content = c_2.c(rel ? "595ca34484aed80b6b76b3d4" : "596319917eaef59b689b0065");
                break;
            case 13:
                content = c_2.c(rel ? "5965b94d84aed80b6b76b3f2" : "596319be7eaef59b689b0066");
                break;
            case 14:
                content = c_2.c(rel ? "5996831784aed80b6b76b473" : "59953cd77eaef59b689b00cb");
                break;
            case 15:
                content = c_2.c(rel ? "599e8e3a84aed80b6b76b48f" : "599f982e7eaef59b689b00e5");
                break;
            case 16:
                content = c_2.c(rel ? "5847bd82e4b003bda6f1696d" : "5847ba0e7eaebee76c601981");
                break;
            case 17:
                content = c_2.c(rel ? "58745acbe4b003bda6f16b40" : "587375097eaecd6018101382");
                break;
            case 18:
                content = c_2.c(rel ? "59e02cf484aed80b6b76b500" : "59df06087eaef59b689b0163");
                break;
            case 19:
                content = c_2.c(rel ? "5a4c939384aed80b6b76b5c1" : "5a4f38397eaef59b689b026d");
                break;

            default:
                break;
        }
        return content;
    }
}
