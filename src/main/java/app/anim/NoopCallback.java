package app.anim;

public class NoopCallback implements d.k.a.a.a_2 {
}
