/*
 * Holds the stitching state of one image: its path, bitmap, edges, the scaleNum/scaleDen ratio and
 * flags. The defaults give a visible, uncropped kind-0 piece at a 1:1 scale.
 */
package com.talrario.screen.recorder.main.picture;

import android.graphics.Bitmap;

class ComposePiece {
  final PictureStitchActivity owner;
  String path;
  int scaleNum;
  Bitmap bitmap;
  boolean visible;
  int top;
  int bottom;
  int left;
  int right;
  float scaleDen;
  int offsetX;
  int kind;
  int order;
  boolean cropped;

  ComposePiece(PictureStitchActivity owner) {
    this.owner = owner;
    this.scaleNum = 1;
    this.visible = true;
    this.top = 0;
    this.bottom = 0;
    this.left = 0;
    this.right = 0;
    this.scaleDen = 1.0f;
    this.offsetX = 0;
    this.kind = 0;
    this.order = 0;
    this.cropped = false;
  }
}
