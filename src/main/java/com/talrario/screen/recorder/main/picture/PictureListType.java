/*
 * Filter categories for the picture list: all, origin, edited, GIF.
 */
package com.talrario.screen.recorder.main.picture;

enum PictureListType {
	ALL, ORIGIN, EDIT, GIF
}
