package jalratec.engine;

// Sound manager: Aaa only declares a field of this type; SfxManager plays the sounds.
public class SoundManager {
}
