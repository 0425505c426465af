/*
 * Receives the three outcomes of a EULA check: found, not found or closed.
 */
package io.presage;

public interface EulaListener {
    void onEulaFound();

    void onEulaNotFound();

    void onEulaClosed();
}
