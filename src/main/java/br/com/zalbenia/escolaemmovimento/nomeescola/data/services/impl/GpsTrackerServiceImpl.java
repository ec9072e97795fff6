package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.impl;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.DataHelper;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.LocalDataSource;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.api.GpsService;

import retrofit2.Retrofit;

public class GpsTrackerServiceImpl implements GpsService {
    private final DataHelper dataHelper;
    private final LocalDataSource localDataSource;
    private final Retrofit retrofit;
    private final String gpsApi;

    public GpsTrackerServiceImpl(DataHelper dataHelper, LocalDataSource localDataSource, Retrofit retrofit, String gpsApi) {
        this.dataHelper = dataHelper;
        this.localDataSource = localDataSource;
        this.retrofit = retrofit;
        this.gpsApi = gpsApi;
    }
}
