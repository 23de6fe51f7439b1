package garlarel.enlace.calculadora;

public class IdAd {
    /** Delay, in milliseconds, between a loaded banner and its display. */
    public static final int milisegundosEspera = 2000;
}
