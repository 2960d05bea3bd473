package cn.belrilia.rho.modules.company.todo;

/**
 * The service interface that {@link DTOProviderImpl} is exported under.
 */
public interface DTOProvider {
}
