package cn.belrilia.rho.modules.rw.todo;

/**
 * The service interface that {@link DTOProviderImpl} is exported under.
 */
public interface DTOProvider {
}
