// Stand-in for the Presage ad SDK: loads no ad.
package io.presage.core;

/**
 * Holds the asset type of cached ad campaigns.
 */
public class AdCampaignCache {

    /**
     * One asset of a campaign: where it came from and where its local copy lies.
     */
    public static class CampaignAsset {
        private final String remoteUrl;
        private final String directory;
        private final String fileName;

        public CampaignAsset(String remoteUrl, String directory, String fileName) {
            this.remoteUrl = remoteUrl;
            this.directory = directory;
            this.fileName = fileName;
        }

        public String getRemoteUrl() {
            return remoteUrl;
        }

        public String getDirectory() {
            return directory;
        }

        public String getFileName() {
            return fileName;
        }
    }
}
