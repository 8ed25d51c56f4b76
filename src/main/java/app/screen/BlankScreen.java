/*
 * Empty class with no fields, methods or superclass of its own.
 */
package app.screen;

public class BlankScreen {
}
