/*
 * An empty public class with no fields or methods.
 */
package peldelin.defence.lite.en;

public class JniInterface{
}
