/*
 * Main-thread half of a token fetch: it dispatches the fetched token to the manager's listeners,
 * then clears the fetching flag so a later attachSource can fetch again.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.account;

class TokenStoreTask implements Runnable {
    final TokenFetchTask owner;
    final String token;

    TokenStoreTask(TokenFetchTask owner, String token) {
        this.owner = owner;
        this.token = token;
    }

    @Override
    public void run() {
        this.owner.manager.dispatchMessage(this.token);
        this.owner.manager.fetching = false;
    }
}
