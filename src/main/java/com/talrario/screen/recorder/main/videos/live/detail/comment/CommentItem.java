/*
 * Mutable holder for one row of the comment list, filled for instance by the insert tasks and read
 * by the panel and adapter. type separates rows: the panel treats 0 as the blank header row it
 * prepends, 1 as a top-level comment and 3 as a reply. expanded decides whether a reply is
 * displayed, and lookUpExist shifts where a new reply is inserted. toString dumps every field for
 * logging.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

public class CommentItem {

  private String id;
  private String authorDisplayName;
  private String authorProfileImageUrl;
  private String authorChannelId;
  private String textDisplay;
  /**
   * Id of the top-level comment a reply belongs to; findInsertPosition compares it with comment
   * ids and with other replies' parentId, and the menu uses it as the reply target for type 3
   * rows.
   */
  private String parentId;
  /**
   * Has no getter, so it only reaches output through toString.
   */
  private long publishedAt;
  /**
   * Stored but only read by toString.
   */
  private int totalReplyCount;
  private int type;
  /**
   * Defaults to false, so a type 3 reply stays out of the displayed list until it is set;
   * InsertReplyTask sets it on new replies so they show at once.
   */
  private boolean expanded = false;
  /**
   * When true, the row right after this comment is its look-up row, so findInsertPosition puts a
   * new reply two positions below it instead of one.
   */
  private boolean lookUpExist;
  private boolean loadingReplies = false;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getAuthorDisplayName() {
    return authorDisplayName;
  }

  public void setAuthorDisplayName(String authorDisplayName) {
    this.authorDisplayName = authorDisplayName;
  }

  public String getAuthorProfileImageUrl() {
    return authorProfileImageUrl;
  }

  public void setAuthorProfileImageUrl(String authorProfileImageUrl) {
    this.authorProfileImageUrl = authorProfileImageUrl;
  }

  public String getAuthorChannelId() {
    return authorChannelId;
  }

  public void setAuthorChannelId(String authorChannelId) {
    this.authorChannelId = authorChannelId;
  }

  public String getTextDisplay() {
    return textDisplay;
  }

  public void setTextDisplay(String textDisplay) {
    this.textDisplay = textDisplay;
  }

  public String getParentId() {
    return parentId;
  }

  public void setParentId(String parentId) {
    this.parentId = parentId;
  }

  public void setPublishedAt(long publishedAt) {
    this.publishedAt = publishedAt;
  }

  public void setTotalReplyCount(int totalReplyCount) {
    this.totalReplyCount = totalReplyCount;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public boolean isExpanded() {
    return expanded;
  }

  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

  public boolean isLookUpExist() {
    return lookUpExist;
  }

  public void setLookUpExist(boolean lookUpExist) {
    this.lookUpExist = lookUpExist;
  }

  public boolean isLoadingReplies() {
    return loadingReplies;
  }

  public void setLoadingReplies(boolean loadingReplies) {
    this.loadingReplies = loadingReplies;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(" - id: ").append(id).append(" - authorDisplayName: ").append(authorDisplayName)
        .append(" - authorProfileImageUrl: :").append(authorProfileImageUrl)
        .append(" - authorChannelId: ").append(authorChannelId)
        .append(" - textDisplay: ").append(textDisplay)
        .append(" - parentId: ").append(parentId)
        .append(" - publishedAt: ").append(publishedAt)
        .append(" - totalReplyCount: ").append(totalReplyCount)
        .append(" - type: ").append(type)
        .append(" - isExpanded: ").append(expanded)
        .append(" - isLookUpExist: ").append(lookUpExist)
        .append(" - isLoadingReplies: ").append(loadingReplies)
        .append("\n-------------------------------------------------------------\n");
    return sb.toString();
  }
}
