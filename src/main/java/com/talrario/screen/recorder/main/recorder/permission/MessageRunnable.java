package com.talrario.screen.recorder.main.recorder.permission;

class MessageRunnable implements Runnable {
    final MessageHolder messageHolder;
    final String message;

    MessageRunnable(MessageHolder holder, String message) {
        this.messageHolder = holder;
        this.message = message;
    }

    @Override
    public void run() {
        this.messageHolder.showMessage(this.message);
    }
}
