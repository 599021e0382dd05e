package app.base;

/**
 * The model of a screen that keeps no data of its own.
 */
public class Model {}
