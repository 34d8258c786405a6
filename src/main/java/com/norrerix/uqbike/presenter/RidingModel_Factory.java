/*
 * Provides RidingModel instances for dependency injection. Each get() builds a new RidingModel,
 * whose constructor already injects itself, and then runs the members injector over it. The three
 * fields are therefore assigned twice.
 */
package com.norrerix.uqbike.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RidingModel_Factory implements Factory<RidingModel> {
    private final MembersInjector<RidingModel> ridingModelMembersInjector;

    public RidingModel_Factory(MembersInjector<RidingModel> ridingModelMembersInjector) {
        assert ridingModelMembersInjector != null;
        this.ridingModelMembersInjector = ridingModelMembersInjector;
    }

    @Override
    public RidingModel get() {
        return MembersInjectors.injectMembers(
                ridingModelMembersInjector, new RidingModel());
    }

    public static Factory<RidingModel> create(MembersInjector<RidingModel> ridingModelMembersInjector) {
        return new RidingModel_Factory(ridingModelMembersInjector);
    }
}
