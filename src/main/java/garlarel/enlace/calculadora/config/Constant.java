package garlarel.enlace.calculadora.config;

public class Constant {
    /** File name of the Room database that keeps the stations and satellites. */
    public static final String DB_NAME = "enlace_calculadora.db";
}
