/*
 * Adds no members of its own; it only extends IView as a distinct type.
 */
package com.dradenex.xinglai.ui.main.view;

import com.dradenex.xinglai.interfaces.IView;

public interface LoginView extends IView {
}
