/*
 * Unchecked exception that NeuQuantizer.process throws to abort quantization once cancel has been
 * called.
 */
package com.talrario.screen.recorder.main.gif.quant;

public class GifEncodeException extends RuntimeException
{

    public GifEncodeException()
    {
        super();
    }
    
    public GifEncodeException(String detailMessage)
    {
        super(detailMessage);
    }
}
