package com.allalix.hfs.fudao.datasource.di.modules

import org.kodein.di.Kodein

// Kodein module that binds the data sources to their repositories
val dataSourceModule = Kodein.Module(name = "dataSource") {
    // Bindings are declared in dsModule() and registered inside this named module.
    dsModule()
}
