/*
 * One brush stroke: a list of touch points plus width, color and eraser flag, replayed onto a
 * canvas with every coordinate scaled at draw time.
 */
package com.talrario.screen.recorder.main.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

class BrushStroke {

    List<PointF> points = new ArrayList<>();
    private int width;
    private int color;
    private int eraser;

    BrushStroke(int width, int color, int eraser) {
        this.width = width;
        this.color = color;
        this.eraser = eraser;
    }

    void addPoint(PointF point) {
        points.add(point);
    }

    void draw(Canvas canvas, Paint paint, float scaleX, float scaleY) {
        paint.setColor(color);
        paint.setStrokeWidth(width);
        // Any nonzero eraser value draws with BrushCanvasView.clearMode instead of a plain paint.
        if (eraser == 0) {
            paint.setXfermode(null);
        } else {
            paint.setXfermode(BrushCanvasView.clearMode);
        }
        List<PointF> points = this.points;
        // Draws one segment per consecutive pair, so 3 points give 2 segments and a single point
        // draws nothing; a repeated point becomes a dot.
        for (int i = 0; i < points.size() - 1; i++) {
            PointF p1 = points.get(i);
            PointF p2 = points.get(i + 1);
            if(p1.x == p2.x && p1.y == p2.y){
                canvas.drawPoint(p1.x*scaleX, p1.y*scaleY, paint);
            }else{
                canvas.drawLine(p1.x*scaleX, p1.y*scaleY, p2.x*scaleX, p2.y*scaleY, paint);
            }
        }
    }
}
