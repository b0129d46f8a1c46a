package es.braratra.elvatec.data.repository;

/**
 * Receives each state of a repository request: loading, success or error.
 */
public interface RepositoryCallback<T> {

    void onChange(Resource<T> resource);
}
