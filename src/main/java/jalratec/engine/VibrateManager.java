package jalratec.engine;

// Vibration manager: Aaa only declares a field of this type and calls none of its members.
public class VibrateManager {
}
