/*
 * Declares an empty package-private class, holding no fields or methods.
 */
package com.talrario.screen.recorder.main.videos.repair;

class VideoRepairStub
{
    
}
