package services;

/** The shared service that app.di.SharedServiceHolder keeps in its static field. */
public interface ServiceContract {
}
