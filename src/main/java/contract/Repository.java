package contract;

/** Marks the data side (repository) of a screen's MVP contract. */
public interface Repository {
}
